package game.ludo.ludogame.puzzlehelper.mypuzzle;

import android.app.Activity;
import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import game.ludo.ludogame.R;

import java.util.Random;

/**
 * Lays out the loose puzzle pieces in rows below the board, and throws single pieces with a random
 * animation.
 */
public class GameAnimationAndSetSlice {

    /**
     * Runs only while settingsLocked is false. gridSize serves both as a percent gap between
     * columns and as an index into sliceDrawHeights.
     */
    public static void layOutTray(Context contexto, int gridSize, int trayHeight, int boardHeight, int widthOfScreen)
    {
        // numero de fichas por fila
        int numeroFilas;
        int altoFicha;
        int extraColumn;

        // separacion horizontal entre fichas
        int posicionPadreX = gridSize * widthOfScreen/100;

        int startX;

        // posicion de las imagenes
        int posicionx;
        int posiciony;
        int enSpacing;

        int alto;

        if(!GamePlayActivity.settingsLocked){

            // cogemos el ancho del primer pedazo para dimensionar el tamaño de los demás
            if(GamePlayActivity.pieceStyle == 3){
                alto = GamePlayActivity.sliceDrawHeights[0] ;
            }
            else{
                alto = GamePlayActivity.sliceDrawHeights[gridSize] ;
            }

            // TOMA EL NUMERO DE PIEZAS QUE QUEPAN EN EL ANCHO
            numeroFilas = Math.max(1, trayHeight / alto);
            // lo limitamos en este caso a 3
            if(numeroFilas > 3)	numeroFilas=3;
            // si hay menos de 25 numero de fichas solo permitimos que quepa en una fila
            if(GamePlayActivity.pieceCount < 25)	numeroFilas=1;

            // tamaño del tablero en funcion del alto de los chunks y la separacion dada
            altoFicha =  alto * numeroFilas;

            // margen entre puzzles
            enSpacing = (trayHeight - altoFicha) / (numeroFilas + 1);

            // el total del ancho permitido es menor que el total del alto de las fichas junto
            // con los margenes entre fichas
            if(trayHeight < ((altoFicha) + (enSpacing * (numeroFilas + 1)))){
                // recalculamos el numero de fichas que caben
                if(numeroFilas > 1) numeroFilas--;
                // nos ponemos el margen entre puzzles
                enSpacing = (trayHeight - (alto * numeroFilas)) / (numeroFilas + 1);
            }

            // margen izquierdo donde empieza la primera ficha
            startX =  widthOfScreen * 14/100;

            // POSICIONAMOS CADA FICHA DE LA LISTA
            // Y LA X
            posiciony=boardHeight + GamePlayActivity.offsetTop;
            // X
            posicionx=startX;
            // el total de las fichas a colocar
            int total = GamePlayActivity.shuffledSlices.size();
            // un resto para saber que la cantidad
            int resto = total % numeroFilas;
            // si es divisible se le asigna 0 al resto y si no 1
            if(resto==0) extraColumn=0;
            else extraColumn=1;

            // columna actual
            int columna =1;

            // un bucle para posicionar las imagenes
            for( int s=0; s < total; s++){
                //alto y ancho del ImageView
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                // si el chunk estilo de la lista es diferente al chunk estilo selecionado, creamos un margen para el chunk en la X para centrarlo.
                int margenx =0;
                // Centres a narrower piece in an alto-wide cell. For example, alto 150 and width
                // 120 gives a 15 px margin.
                if(alto != GamePlayActivity.sliceDrawWidths[GamePlayActivity.shuffledSlices.get(s)]){
                    margenx =(alto - GamePlayActivity.sliceDrawWidths[GamePlayActivity.shuffledSlices.get(s)]) / 2;

                }else{
                    margenx = 0;
                }

                // si el chunk estilo de la lista es difereno al estilo seleccionado, creamos un margen para el padding en la Y para centrarlo.
                int margeny =0;
                if(alto != GamePlayActivity.sliceDrawHeights[GamePlayActivity.shuffledSlices.get(s)]){
                    margeny =(alto - GamePlayActivity.sliceDrawHeights[GamePlayActivity.shuffledSlices.get(s)]) / 2;

                }else{
                    margeny=0;
                }

                // margenes tomados en cuenta
                params.topMargin = (posiciony+enSpacing+margeny);
                params.leftMargin = (posicionx+margenx);
                GamePlayActivity.sliceViews[ GamePlayActivity.shuffledSlices.get(s)].setLayoutParams(params);

                // para posicionar las imagenes
                // (separacion + anchura) * columna + margen izquierdo
                posicionx=((widthOfScreen * gridSize/100) + alto) * columna + startX;
                columna++;
                // cambiamos de columna
                if( columna > ( total / numeroFilas) + extraColumn && numeroFilas > 1 ){

                    columna=1;
                    // ahora cogemos el ancho del chunk seleccionado
                    posiciony=(posiciony + alto + enSpacing);
                    posicionx=startX;
                }
            }
            // rellenamos el hueco que dejan las imagenes en el padre
            if( numeroFilas > 1){
                posicionx=startX + ( posicionPadreX +  alto)  * (total / numeroFilas + extraColumn);

            }else{
                posicionx=startX + ( ( posicionPadreX +  alto )  * total );
            }

            RelativeLayout.LayoutParams paramsr = new RelativeLayout.LayoutParams(2*widthOfScreen/100, 20);
            paramsr.leftMargin=posicionx;
            paramsr.topMargin=posiciony;
            ImageView relleno = (ImageView) ((Activity) contexto).findViewById(R.id.relleno);
            relleno.setLayoutParams(paramsr);
        }
    }

    /**
     * Translates one piece by a random offset over 2 s. X falls in [1, 300*gridSize) and Y in
     * [distanciaMin, posicionY). gridSize must be at least 1, or nextInt gets a bound that is not
     * positive.
     */
    public static void throwSlice(int posicionVector, int alto, int trayHeight, int sliceHeight, int gridSize)
    {
        // cuantos pixeles puede desplazarse la ficha
        int alto_min = gridSize * 100;
        int ancho=alto_min * 3;
        int ancho_min=1;

        Random r =new Random();	//rand es el objeto
        // cogemos desde la posicion inicial de su padre + su altura y le restamos el margen inferior
        int posicionY =(trayHeight + alto) - GamePlayActivity.slicePositions[ GamePlayActivity.shuffledSlices.get(posicionVector)].y - sliceHeight;

        // distancia minima
        int distanciaMin = alto - GamePlayActivity.slicePositions[GamePlayActivity.shuffledSlices.get(posicionVector)].y;
        // Clamping keeps the bound posicionY - distanciaMin at 1 or more, as nextInt requires.
        if(distanciaMin >= posicionY){
            distanciaMin = posicionY - 1;
        }
        // creamos una distancia aleatoria
        int distancia = r.nextInt(posicionY - distanciaMin) + distanciaMin;

        // desplazamiento aleatorio en X
        int desplazamientoX = r.nextInt(ancho - ancho_min) + ancho_min;

        //desplazamos en Y y en X la ficha
        Animation traslateAnim = new TranslateAnimation(
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE,
                desplazamientoX, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, distancia);
        // la duración de la ficha es de 2 seg
        traslateAnim.setDuration(2000);
        // situamos la ficha en el primer lugar para que se mueva
        GamePlayActivity.sliceViews[ GamePlayActivity.shuffledSlices.get(posicionVector)].bringToFront();
        // iniciamos la animación de la ficha
        GamePlayActivity.sliceViews[ GamePlayActivity.shuffledSlices.get(posicionVector)].startAnimation(traslateAnim);
        // TranslateAnimation only moves the drawing, so the listener turns the offsets into real
        // margins when the animation ends.
        traslateAnim.setAnimationListener(new
                PieceAnimationListener(posicionVector, distancia, desplazamientoX));

    }
    /**
     * When the animation ends, adds the stored offsets to the piece's current top and left, so the
     * piece stays where the animation left it.
     */
    public static class PieceAnimationListener implements Animation.AnimationListener {

        public final int pieceIndex;
        public final int topOffset;
        public final int leftOffset;

        public PieceAnimationListener(int posicionVector, int distancia, int posicionXEnemigo){
            pieceIndex=posicionVector;
            topOffset=distancia;
            leftOffset=posicionXEnemigo;
        }

        @Override
        public void onAnimationEnd(Animation arg0) {
            arg0.setFillEnabled(true);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = GamePlayActivity.sliceViews[ GamePlayActivity.shuffledSlices.get(pieceIndex)].getTop() + topOffset;
            params.leftMargin = GamePlayActivity.sliceViews[ GamePlayActivity.shuffledSlices.get(pieceIndex)].getLeft() + leftOffset;
            GamePlayActivity.sliceViews[ GamePlayActivity.shuffledSlices.get(pieceIndex)].setLayoutParams(params);
        }

        @Override
        public void onAnimationRepeat(Animation arg0) {

        }

        @Override
        public void onAnimationStart(Animation arg0) {

        }
    }
}
