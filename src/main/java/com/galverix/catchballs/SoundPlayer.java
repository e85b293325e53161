/*
 * Plays game sound effects on a background thread through a SoundPool limited to five streams. The
 * pool is built with the constructor that suits the device's API level. Callers queue Sound
 * requests with putSound. startJob launches a worker that drains the queue and plays the sample
 * mapped from each request's code, and stopJob ends that worker.
 */
package com.galverix.catchballs;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import java.util.concurrent.ArrayBlockingQueue;

public class SoundPlayer {
    int cue_ball, ball_ball, ball_board, ball_pocket;
    int streamIDExplosion;
    /**
     * Bounded to 50 pending requests; add throws IllegalStateException when full.
     */
    ArrayBlockingQueue<Sound> sounds=new ArrayBlockingQueue<>(50);
    public boolean started=false;
    /**
     * Volatile so that the worker thread sees stopJob's write and leaves its loop.
     */
    public volatile boolean stopped=true;
    SoundPool player=null;
    Context con;
    public static class Sound{
        public int sound;
        /**
         * Used as both left and right volume in SoundPool.play.
         */
        public float loadness;
    }
    public SoundPlayer(Context context){
        con = context;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            createNewSoundPool();
        } else {
            createOldSoundPool();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void createNewSoundPool(){
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        player = new SoundPool.Builder()
                .setMaxStreams(5)
                .setAudioAttributes(attributes)
                .build();
    }

    protected void createOldSoundPool(){
        player = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
    }

    public void loadSounds(){

    }
    public void putSound(Sound sound){
        sounds.add(sound);
    }

    public void playSound(){

    }
    /**
     * Starts a worker only when none is marked running, so repeated calls while running do
     * nothing.
     */
    public void startJob(){
        if(stopped){
            stopped=false;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    while(!stopped){
                        if(sounds.size()>0){
                            // poll returns null if the queue emptied after the size check, hence
                            // the null test.
                            Sound s=sounds.poll();
                            if(s!=null) {
                                // Codes 0 to 3 select the sample, and any other code is dropped.
                                // Play arguments are priority 0, no loop, normal rate 1.0.
                                switch(s.sound) {
                                    case 0:
                                        player.play(ball_ball, s.loadness, s.loadness, 0, 0, 1.0f);
                                        break;
                                    case 1:
                                        player.play(cue_ball, s.loadness, s.loadness, 0, 0, 1.0f);
                                        break;
                                    case 2:
                                        player.play(ball_board, s.loadness, s.loadness, 0, 0, 1.0f);
                                        break;
                                    case 3:
                                        player.play(ball_pocket, s.loadness, s.loadness, 0, 0, 1.0f);
                                        break;
                                }
                            }
                        }
                    }
                }
            }).start();
        }
    }
    public void stopJob(){
        stopped=true;
    }
}
