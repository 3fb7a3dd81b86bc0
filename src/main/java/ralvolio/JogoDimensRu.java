/*
 * Computes where each card is drawn: refresh reads the four hands, the deck and the discard pile
 * from ruJogo and sets each card's x, y, angle and face-up flag from the sizes stored by
 * setDimens, so setDimens must run first. Each hand is fanned along a large arc just past one
 * screen edge, the deck is stacked near the centre and the discard pile is scattered beside it.
 * refresh then rebuilds allCards and runs runBate once after ruJogo.bateu is set; reset re-arms
 * that trigger and passes allCards to ruJogo.reset.
 */
package ralvolio;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import priralia.RummyView;

public class JogoDimensRu {
    public int width;
    public int height;
    public Runnable runBate;
    /**
     * runBate fires only while ajeitoubate is true and runBateDone is false; refresh sets
     * runBateDone after the call, and reset clears both flags.
     */
    public boolean ajeitoubate = false,runBateDone = false;
    protected int cartaH;
    protected int cartaW;
    public List<RuCarta> allCards = new ArrayList<>();
    /**
     * One x,y pair per seat, filled by refresh: index 0 bottom, 1 left, 2 top, 3 right.
     */
    protected int[][] imp = new int[4][2];
    public JogoDimensRu(RuJogo ruJogo) {
        this.ruJogo = ruJogo;
    }
    public RuJogo ruJogo;
    public void setDimens(int width, int height, int cartaW, int cartaH) {
        this.width = width;
        this.height = height;
        this.cartaH = cartaH;
        this.cartaW = cartaW;
    }
    /**
     * Any exception stops the layout where it happened and is only printed, so later cards keep
     * their old positions and allCards is not rebuilt.
     */
    public void refresh(boolean second){
        try {
            // Each hand is fanned out along an arc of a circle with radius width*3.
            int topHeight = height-(cartaH*2/3);
            int centerX = width/2;
            int radiusW = width*3;
            // The circle's centre sits radiusW below topHeight, so the highest point of the arc,
            // at angle 0, is y = topHeight; the half-card offsets below put each card's centre on
            // the arc.
            int centerY = (width*3)+topHeight;
            float angle;
            float willRotate;

            int[] bottom = imp[0];
            int bottomPadding = width/50;
            angle  = 15;
            // The total spread is 2 degrees per card, capped at 15 from eight cards on. An empty
            // hand skips the loop, so its zero size never divides.
            if(ruJogo.getMao(0).getRuCartas().size()<=7)angle = ruJogo.getMao(0).getRuCartas().size()*2;
            bottom[0] = bottomPadding;
            bottom[1] = height-cartaH-bottomPadding;
            List<RuCarta> hand = new ArrayList<>(ruJogo.getMao(0).getRuCartas());
            for (RuCarta p : hand){
                // Card i is turned (i - (n-1)/2) * angle/n degrees, which centres the fan on 0:
                // with 4 cards angle is 8 and the step is 2, giving -3, -1, 1 and 3.
                willRotate = ((float) ruJogo.getMao(0).getRuCartas().indexOf(p)-(ruJogo.getMao(0).getRuCartas().size()-1)/2f) * (angle / ruJogo.getMao(0).getRuCartas().size());
                p.setX((int) (centerX + (radiusW * Math.sin(Math.toRadians(willRotate))) - cartaW / 2));
                p.setY((int) (centerY - (radiusW * Math.cos(Math.toRadians(willRotate))) - cartaH / 2));
                p.setAngle(willRotate);
                p.setMostra(true);
            }

            // The other three seats always spread over 10 degrees, however many cards they hold,
            // and show faces only once getBateu is true.
            angle  = 10f;
            centerY = (height/2)-(cartaH/2);
            int[] left = imp[1];
            int leftPadding = width/50;
            // At 90 degrees sin is 1, so the radius cancels and the middle card lands at x =
            // -(cartaH*2/3) + (cartaH-cartaW)/2, partly past the left edge.
            centerX = -(width*3)-(cartaH*2/3)+(cartaH-cartaW)/2;
            left[0] = leftPadding;
            left[1] = leftPadding*2+(width/3);
            for (RuCarta p : new ArrayList<>(ruJogo.getMao(1).getRuCartas())){
                willRotate = 90+((float) ruJogo.getMao(1).getRuCartas().indexOf(p)-(ruJogo.getMao(1).getRuCartas().size()-1)/2f) * (angle / ruJogo.getMao(1).getRuCartas().size());
                p.setX((int) (centerX + (radiusW * Math.sin(Math.toRadians(willRotate)))));
                p.setY((int) (centerY - (radiusW * Math.cos(Math.toRadians(willRotate)))));
                p.setAngle(willRotate);
                p.setMostra(ruJogo.getBateu());

            }
            angle  = 10;
            centerX = (width/2)-(cartaW/2);
            // At -180 degrees cos is -1, so the middle card's y is centerY + radiusW =
            // -(cartaH*2/3), above the top edge.
            centerY = -(width*3)-(cartaH*2/3);
            int[] top = imp[2];
            int topPadding = width/50;
            top[0] = width-topPadding;
            top[1] = (topPadding*2)+cartaH;
            for (RuCarta p : new ArrayList<>(ruJogo.getMao(2).getRuCartas())){
                willRotate = -180+((float) ruJogo.getMao(2).getRuCartas().indexOf(p)-(ruJogo.getMao(2).getRuCartas().size()-1)/2f) * (angle / ruJogo.getMao(2).getRuCartas().size());
                p.setX((int) (centerX + (radiusW * Math.sin(Math.toRadians(willRotate)))));
                p.setY((int) (centerY - (radiusW * Math.cos(Math.toRadians(willRotate)))));
                p.setAngle(willRotate);
                p.setMostra(ruJogo.getBateu());
            }



            angle  = 10f;
            // At -90 degrees sin is -1, so the middle card's x works out to width - cartaH/3 +
            // (cartaH-cartaW)/2.
            centerX = width+radiusW-(cartaH/3)+(cartaH-cartaW)/2;



            centerY = (height/2)-(cartaH/2);
            int[] right = imp[3];
            int rightPadding = width/50;
            right[0] = width-rightPadding;
            right[1] = height-(rightPadding*2)-(width/3)-cartaH;
            for (RuCarta p : new ArrayList<>(ruJogo.getMao(3).getRuCartas())){
                willRotate = ((float) ruJogo.getMao(3).getRuCartas().indexOf(p)-(ruJogo.getMao(3).getRuCartas().size()-1)/2f) * (angle / ruJogo.getMao(3).getRuCartas().size()) - 90F;

                p.setX((int) (centerX + (radiusW * Math.sin(Math.toRadians(willRotate)))));
                p.setY((int) (centerY - (radiusW * Math.cos(Math.toRadians(willRotate)))));

                p.setAngle(willRotate);
                p.setMostra(ruJogo.getBateu());
            }
            int i = 0;
            for(RuCarta p : new ArrayList<>(ruJogo.getBaralhoRu().getRuCartas())){
                i = ruJogo.getBaralhoRu().getRuCartas().indexOf(p);
                // Each deck card steps width/1500 right and width/1000 down; with width 1500 the
                // card at index 10 sits 10 px right and 15 px down of the first.
                p.setX((int)(width/2 +(width/1500f)*i));
                p.setY((int)(height/2 -(cartaH/2) +((width/1000F))*i));
                p.setAngle(90);
                p.setMostra(false);
            }
            for(RuCarta p : new ArrayList<>(ruJogo.getDescarteRu().getRuCartas())){
                // A fresh offset in [0, width/50) is drawn per card on every call, so the pile
                // shifts each refresh; nextInt needs a positive bound, so a width under 50 throws
                // here and ends the layout.
                Random rand = new Random();
                p.setX((width/2 -((cartaW)*3/2) + rand.nextInt(width/50)));
                p.setY(height/2 -(cartaH/2)+rand.nextInt(width/50));
                p.setAngle(0);
                p.setNoDescarte(true);
                p.setMostra(true);
            }

            // A new list in the order deck, hands by seat index up to RummyView.players.length,
            // then discard; anyone holding the old list keeps its previous contents.
            allCards = new ArrayList<>();
            allCards.addAll(ruJogo.getBaralhoRu().getRuCartas());
            for(int i2 = 0;i2 < RummyView.players.length;i2++){
                allCards.addAll(ruJogo.getMao(i2).getRuCartas());
            }
            allCards.addAll(ruJogo.getDescarteRu().getRuCartas());
            if(ruJogo.bateu&&!runBateDone&&ajeitoubate){
                runBate.run();
                runBateDone = true;
            }

        }catch (Exception ex){
            ex.printStackTrace();
        }





    }


    public void reset() {
        ajeitoubate = false;
        runBateDone = false;
        // Passes the list built by the last refresh, which is empty until refresh has completed
        // once.
        ruJogo.reset(allCards);
    }
    public List<RuCarta> getRuCartas(){
        return allCards;
    }
    public RuJogo getRuJogo()
    {
        return ruJogo;
    }

}
