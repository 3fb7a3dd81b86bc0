/*
 * Drives the online rummy waiting room. It reads the bet, host flag and invite id from the
 * launching intent, lets the player type chat messages and open an invite dialog, and builds one
 * invite row per other user. UI work goes through a Handler made in onCreate, so countdown text
 * and invite rows produced on other threads are posted back to it. The invite rows fill
 * invitedIds, temFichas and emPartida, and later rows read them. A broadcast with action
 * finish_activity closes the screen, and the receiver registered in onCreate is removed in
 * onDestroy.
 */
package game.ludo.ludogame.rummy;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import game.ludo.ludogame.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import galvenix.HelpTools;
import galvenix.RummyUser;

public class RummyModo_online extends AppCompatActivity {
    public boolean ready = false;
    public BroadcastReceiver finishReceiver;
    public String roomKey = "-LcmlbmFlhhANlfZVmZD";
    public boolean running = true;
    /**
     * Fifty random colors whose green part stays between 156 and 255, filled in onCreate.
     */
    public int[] colors = new int[50];
    /**
     * Ids already invited on this screen; InviteRow checks it so a rebuilt row shows Convidado
     * instead of a live button.
     */
    public List<String> invitedIds = new ArrayList<>();
    public HashMap<String,Boolean> emPartida = new HashMap<>();
    public boolean inMatch = false;
    public RummyUser localUser;
    /**
     * Latest debounce token from the invite search box. Each keystroke overwrites it, so older
     * scheduled tasks see a mismatch and stop.
     */
    public long inviteNonce;

    public LinearLayout showIdsLayout;
    public int bet;
    public boolean host;
    public String inviteId;
    public double serverTimeOffset;
    /**
     * Starts at 0 so the first chat message is never blocked by the 10 second limit.
     */
    public long lastMessageTime = 0;
    public Handler handler;
    /**
     * -1 means no countdown is shown. Any other value is the server-time start that the 30 second
     * countdown is measured from.
     */
    public long countdownStart = -1;

    /**
     * Per user id, whether that user had at least bet chips when their invite row was built.
     */
    public HashMap<String,Boolean> temFichas = new HashMap<>();

    public Thread countdownThread = new Thread(new Runnable() {
        @Override
        public void run() {

            while(running){
                if(countdownStart != -1){
                    // The text view may only be touched on the UI thread, so each update is posted
                    // through handler instead of being set from this thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Remaining time is 30 s minus elapsed server time. For example, with
                            // offset 0 and a start 12,500 ms ago this is 17,500, shown as 17
                            // because the int cast truncates; once 30 s pass it is clamped to 0.
                            double timeRemaining = 30000.0d - (System.currentTimeMillis() + serverTimeOffset - countdownStart);
                            if(timeRemaining < 0){
                                timeRemaining = 0;
                            }

                            ((TextView)findViewById(R.id.modo_online_info)).setText("Começando em " + (int)(timeRemaining /1000.0) + "...");
                        }
                    });
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    });

    @Override
    public void onStart() {
        super.onStart();
    }
    public int counter = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modo_online);
        final View root = findViewById(R.id.online_tudo);
        // Posted so the background is applied after the view is attached. The shared drawable from
        // RummyMainActivity is used only if it was set.
        root.post(new Runnable() {
            @Override
            public void run() {
                if (RummyMainActivity.fundo != null) {
                    root.setBackground(RummyMainActivity.fundo);
                }
            }
        });
        finishReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only the finish_activity action is registered below, so other screens can close
                // the waiting room with one broadcast.
                if(intent.getAction().equals("finish_activity")){
                    finish();
                }
            }
        };
        registerReceiver(finishReceiver,new IntentFilter("finish_activity"));
        Random r = new Random();
        for(int i = 0; i < colors.length; i++){
            // Green is 156 plus 0–99, so every color has a strong green part, while red and blue
            // span the full 0–255.
            colors[i] = Color.rgb(r.nextInt(256),r.nextInt(100) + 156,r.nextInt(256));
        }
        decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE);
        showIdsLayout = findViewById(R.id.online_showids);

        handler = new Handler();
        Intent intent = getIntent();
        bet = intent.getIntExtra("apostas",0);
        host =  intent.getBooleanExtra("host",false);
        inviteId =  intent.getStringExtra("id");
        Bundle conv = new Bundle();
        conv.putString("aposta", String.valueOf(bet));
        conv.putString("time", String.valueOf(System.currentTimeMillis()));
        // Ids of five characters or fewer count as no invite; for example "abc12" becomes null,
        // which switches chat and invites to the open-table form.
        if(inviteId != null && inviteId.length() <= 5){
            inviteId = null;
        }

        //espera
        findViewById(R.id.espera_enviar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards run in order: a room key, a message of 1 to 100 characters, a known local
                // user, and at least 10 s since the last message. Any failure returns without
                // clearing the box.
                if(roomKey.length() <= 0){
                    return;
                }
                String toSend = ((EditText)RummyModo_online.this.findViewById(R.id.espera_edit)).getText().toString();
                if(toSend.length() > 100){
                    return;
                }
                if(toSend.length() <= 0){
                    return;
                }
                if(localUser == null){
                    return;
                }
                if(System.currentTimeMillis() - lastMessageTime < 10000){
                    Toast.makeText(getApplicationContext(),"Você não pode enviar mensagens tão seguidas",Toast.LENGTH_SHORT).show();
                    return;
                }


                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ((EditText)RummyModo_online.this.findViewById(R.id.espera_edit)).setText("");
                    }
                });
                HashMap<String,String> messageToSend = new HashMap<>();
                messageToSend.put("pp",String.valueOf(localUser.getPp()));
                messageToSend.put("n",localUser.getNome());
                messageToSend.put("id",localUser.getId());
                // Without an invite id the text gets the bet as a bold prefix, so a bet of 50 and
                // "oi" gives "<b>(50) </b>oi".
                messageToSend.put("t",inviteId != null ? toSend : ("<b>(" + (bet) + ") </b>" + toSend));
                // Stamped after the message is built, which restarts the 10 s window.
                lastMessageTime = System.currentTimeMillis();
            }
        });

        findViewById(R.id.espera_convidar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                convidar();
            }
        });
    }

    public void convidar(){
        AlertDialog.Builder ab = new AlertDialog.Builder(this);
        final View thisView = getLayoutInflater().inflate(R.layout.layout_convidar,null);
        ab.setView(thisView);

        // The default invite text naming the bet is filled in only for open tables; with an invite
        // id the box starts empty.
        if(inviteId == null) ((EditText)thisView.findViewById(R.id.convidar_edit)).setText("Estou na mesa de " + bet + " agora, vem jogar comigo!");

        final EditText searchEdit = thisView.findViewById(R.id.convidar_b);

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(final CharSequence text, int start, int before, int count) {

                Random r = new Random();
                // Each text change makes a new random token and stores it. The timer task fires
                // after 1200 ms on the Timer's own thread and compares tokens.
                final long nonce = r.nextLong();
                inviteNonce = nonce;

                // only the latest change is handled after the delay
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if(nonce != inviteNonce){
                            return;
                        }

                        String s = text.toString().toLowerCase();

                    }
                },1200);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ab.show();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registerReceiver call in onCreate; a receiver left registered would
        // outlive the activity.
        unregisterReceiver(finishReceiver);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        Bundle conv = new Bundle();
        conv.putString("apostas", String.valueOf(bet));
        conv.putString("time", String.valueOf(System.currentTimeMillis()));
        super.onBackPressed();
    }
    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 24 dp at density 2.0 gives 48.5,
        // truncated to 48, and 4 dp at density 1.5 gives 6.5, truncated to 6.
        return (int)(dp * density + 0.5F);
    }



    public View decorView;

    /**
     * Builds one invite row (picture, name, invite button) and appends it to list. It is a
     * Runnable so convida_add can post it to handler and have the views created on the handler's
     * thread.
     */
    public class InviteRow implements Runnable{
        public final RummyModo_online activity;
        public final RummyUser user;
        public final EditText text;
        public final String id;
        public final LinearLayout list;

        public InviteRow(RummyModo_online activity, RummyUser user, EditText text, String id, LinearLayout list){
            this.activity = activity;
            this.user = user;
            this.text = text;
            this.id = id;
            this.list = list;

        }
        @Override
        public void run() {
            ImageView picture = new ImageView(activity);
            picture.setMaxWidth(dip2px(activity,24));
            picture.setAdjustViewBounds(true);

            if(user != null){
                HelpTools.showPlayerPicture(user.getPp(),user.getId(), dip2px(activity,24),picture,activity);
            }

            TextView inviteButt = new TextView(activity);
            inviteButt.setText("Convidar");

            int pad = dip2px(activity,4);
            inviteButt.setPadding(pad,pad,pad,pad);
            inviteButt.setGravity(Gravity.CENTER);
            // The weights give the name two thirds and the button one third of the width left
            // after the picture.
            inviteButt.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,1.0f));
            inviteButt.setBackgroundColor(Color.GREEN);

            // The listener is attached first so the already-invited and no-chips checks below can
            // remove it.
            inviteButt.setOnClickListener(new InviteClickListener(inviteButt));

            //disable if already invited
            for(String s : activity.invitedIds){
                if(s.equals(id)){
                    inviteButt.setText("Convidado");
                    inviteButt.setBackgroundColor(Color.TRANSPARENT);
                    inviteButt.setOnClickListener(null);
                }
            }

            //test if user has fichas
            activity.temFichas.put(id, true);
            activity.emPartida.put(id,false);

            // This check runs after the invited check, so a user short of chips shows s/ fichas
            // even if already invited. With a null user the check is skipped and the row stays
            // invitable.
            if(user != null && user.getFichas() < activity.bet){
                activity.temFichas.put(id, false);
                inviteButt.setText("s/ fichas");
                inviteButt.setBackgroundColor(Color.TRANSPARENT);
                inviteButt.setOnClickListener(null);
            }

            TextView nome = new TextView(activity);
            nome.setPadding(pad,0,0,0);
            nome.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,2.0f));
            if(user != null){
                nome.setText(user.getNome());
            }

            LinearLayout line = new LinearLayout(activity);
            line.setGravity(Gravity.CENTER);
            line.setOrientation(LinearLayout.HORIZONTAL);
            line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            line.addView(picture);
            line.addView(nome);
            line.setPadding(pad,pad,pad,pad);
            line.addView(inviteButt);
            list.addView(line);
        }
        /**
         * Handles a tap on one row's button. It reads the message from the dialog's EditText at
         * click time, so edits made after the row was built are included.
         */
        public class InviteClickListener implements View.OnClickListener{

            public final TextView view;
            public InviteClickListener( TextView view){
                this.view = view;
            }
            @Override
            public void onClick(View v) {
                // The invite carries the sender name, the bet as qnt, the typed message, and the
                // invite id only when this screen was opened with one.
                HashMap<String, Object> newInvite = new HashMap<>();
                newInvite.put("from",activity.localUser.getNome());
                if(activity.inviteId != null){
                    newInvite.put("id",activity.inviteId);
                }
                newInvite.put("qnt", activity.bet);
                newInvite.put("message",text.getText().toString());
                // Recording the id here makes rows built later start in the Convidado state.
                activity.invitedIds.add(id);
                view.setText("Convidado");
                view.setBackgroundColor(Color.TRANSPARENT);
                view.setOnClickListener(null);
            }
        }


    }
    public void add() {
        return;
    }

    public void convida_add(String id, LinearLayout list, RummyUser user, EditText text) {
        // The local user's own id is skipped; while localUser is still null, every id gets a row.
        // id must not be null because equals is called on it.
        if(localUser == null || !id.equals(localUser.getId())){
            InviteRow row = new InviteRow(this,user,text,id,list);
            // Posting defers building to the handler created in onCreate, so this method can be
            // called from a thread other than the UI thread.
            handler.post(row);
        }
    }
}
