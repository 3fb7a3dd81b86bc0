/*
 * Builds a view with a centered text above a looping video, and fills it with one of four tutorial
 * pages chosen by index. The constructor builds the views and shows page 0. A caller then places
 * getLayout() in its UI and calls setTab to change pages, using its return value to spot the last
 * page.
 */
package galvenix;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import game.ludo.ludogame.R;

public class TutorialRummy {
	
	public VideoView video;
	public TextView text;
	/**
	 * Page count that setTab compares against; pages 0 to 3 have content.
	 */
	public int tabCount = 4;

	public View layout;
	public Context context;
	
	/**
	 * buildLayout has to run before setTab, because showContent writes to text and video.
	 */
	public TutorialRummy(Context ctx){
        context = ctx;
		buildLayout();
		setTab(0);
	}
	/**
	 * The root is a RelativeLayout wrapping a vertical LinearLayout. Adding text before video puts
	 * the text above the video.
	 */
	public final void buildLayout(){
		LinearLayout container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		
		ViewGroup group = new RelativeLayout(context);
		layout = group;
		group.addView(container);
		
		text = new TextView(context);
		text.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
		text.setPadding(8,8,8,8);
		
		container.addView(text);
		
		video = new VideoView(context);
		video.setMediaController(new MediaController(context));
		// Looping is switched on once each video is prepared, so every page's clip repeats until
		// another path is set.
		video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {	
			@Override
			public void onPrepared(MediaPlayer mp) {
				mp.setLooping(true);
			}
		});
		container.addView(video);
	}
	/**
	 * A null path hides the video with GONE so it takes no space. A non-null path loads the video,
	 * starts it and makes it visible again.
	 */
	public final void showContent(String message, String videoPath){
		text.setText(message);
		if(videoPath != null){
			video.setVideoPath(videoPath);
			video.start();
			video.setVisibility(View.VISIBLE);
		}else{
			video.setVisibility(View.GONE);
		}
	}
	/**
	 * Indexes outside 0 to 3 change nothing on screen. The return value is true only when tabIdx
	 * is tabCount - 1.
	 */
	public boolean setTab(int tabIdx){
		if(tabIdx == 0){
			showContent
			(
				"Para pescar, clique no baralho. "
				+"Você pode organizar suas cartas arrastando-as para o lado. "
			  +"Por fim, para descartar, arraste a carta desejada para cima e solte.",
			  "android.resource://" + context.getPackageName() + "/" + R.raw.rummy_tutorial1
			);

		}else if(tabIdx == 1){
			showContent
			(
				"Para recolher uma carta do descarte (na sua vez), clique sobre ela.",
				"android.resource://" + context.getPackageName() + "/" + R.raw.rummy_tutorial2
			);
			
		}else if(tabIdx == 2){
			showContent
			(
				"Para bater, dê dois cliques rápidos em alguma parte da tela vazia. "
				+"Se você já pescou, o jogo reconhecerá o seu bate mesmo que reste uma carta para descartar. "
				+"Você pode tentar bater com cartas da mesa mesmo que não seja sua vez. "
				+"O jogo também reconhece quando o seu bate é com todas as cartas (duplo).",
				"android.resource://" + context.getPackageName() + "/" + R.raw.rummy_tutorial3
			);
		}else if(tabIdx == 3){
			// Rules page has no clip, so null is passed and the video is hidden.
			showContent
			(
				"As regras da cacheta são simples: "
				
				+"Você deve encaixar pelo menos 9 cartas em jogos de trincas e sequências, que tenham pelo menos 3 cartas."

				+"\n\nUma trinca são 3 cartas de mesmo valor e naipes diferentes. "
				+"A essas trincas podem ser adicionadas cartas dublés, porém o quarto naipe não é válido."

				+"\n\nUma sequência são 3 ou mais cartas de mesmo naipe e valores sequenciais. "
				+"O ás conta abaixo do 2 e acima do K."

				+"\n\nO coringa serve como qualquer outra carta do jogo, podendo ser utilizado em sequências e em trincas. "
				+"Só pode ser utilizado 1 coringa por sequência/trinca."

				+"\n\nVocê começa o jogo com 5 pontos, e quando alguém que não você bater, você perde pontos: "
				+"1 ponto em caso de bate com 9 cartas, e 2 se o jogador colocar todas as 10 cartas em jogos."

				+"\n\nQuem chega a 0 pontos é eliminado, e o vencedor é o último a ter pontos.",
				null
			);
		}
		// With tabCount 4, index 3 returns true and indexes 0 to 2 return false.
		return (tabIdx + 1) == tabCount;
	}
	/**
	 * Returns the RelativeLayout root built in buildLayout.
	 */
	public View getLayout(){
		return layout;
	}
}
