/*
 * Wraps a private SharedPreferences file that stores player settings: repeat status, a next-video
 * flag, per-id progress positions and a boost value, plus equalizer flag and position reads. Every
 * setter commits with apply(), so a later read in the same process sees the new value while the
 * disk write may still be pending.
 */
package app.player;

import android.content.Context;
import android.content.SharedPreferences;

public class PlayerPrefs {
    public SharedPreferences prefs;
    public PlayerPrefs(Context context) {
        prefs = context.getSharedPreferences("filename", Context.MODE_PRIVATE);
    }

    public void setRepeatStatus(Integer status){
        SharedPreferences.Editor editor = prefs.edit();

        // A null status fails on unboxing with NullPointerException.
        editor.putInt("repeatStatus", status).apply();
    }
    public void setNxtVideoPresent(Boolean status){
        SharedPreferences.Editor editor = prefs.edit();

        editor.putBoolean("isNxtVideoPresent", status).apply();
    }

    public Integer getRepeatStatus(){
        // Returns 2 when no repeat status has been stored yet.
        return prefs.getInt("repeatStatus", 2);
    }

    public void setProgressBar(short user_id,Integer position){
        SharedPreferences.Editor editor = prefs.edit();
        // The key is the prefix plus the id's decimal text, so id 3 writes "ProgressBar3" and each
        // id keeps its own slot.
        editor.putInt("ProgressBar"+user_id, position).apply();

    }

    public Integer getProgressBar(short user_id){
        // Returns -1 when no position was saved for that id.
        return prefs.getInt("ProgressBar"+user_id, -1);
    }

    public void setVboostValue(Integer Value){

        SharedPreferences.Editor editor = prefs.edit();

        editor.putInt("VboostValue", Value).apply();
    }
    public Integer getVboostValue(){
        // Returns -2 when no boost value has been stored.
        return prefs.getInt("VboostValue", -2);
    }
    public boolean isEqualizerOn(){
        return prefs.getBoolean("isEqualizerOn", false);
    }
    public Integer getEqualizerPos(){
        return prefs.getInt("EqualizerPos", 0);
    }
}
