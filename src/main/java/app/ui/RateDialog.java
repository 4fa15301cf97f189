/*
 * A five-star rating dialog whose buttons write to the "RatingApps" shared preferences file. Star
 * taps only change the view and the rateAllowed flag. The rate button reads that flag once, when
 * tapped, to choose between the Play Store and FeedbackDialog. Both buttons close this dialog.
 */
package app.ui;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.media.music.mp3.mp3player.R;

/**
 * Rating dialog: tapping star N fills stars 1..N and blanks the rest. Only the fifth star sends
 * the rate button to the Play Store; stars 1 to 4 and no tap at all lead to FeedbackDialog
 * instead.
 */
public class RateDialog extends Dialog {
    /**
     * Views are not looked up here; they exist only after onCreate has run.
     */
    public RateDialog(@NonNull Context context) {
        super(context);
    }
    public ImageView star1,star2,star3,star4,star5;
    public TextView messageText;
    public Button rateButton;
    public TextView closeButton;
    /**
     * Shared between the star handlers, which write it, and the rate button, which reads it.
     */
    public boolean rateAllowed = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls; otherwise they return null and the
        // listener setup below throws.
        setContentView(R.layout.dialog_rate);
        messageText = findViewById(R.id.txt_views);
        rateButton = findViewById(R.id.btn_yes);
        closeButton = findViewById(R.id.close_rate);
        star1 = findViewById(R.id.star_1);
        star2 = findViewById(R.id.star_2);
        star3 = findViewById(R.id.star_3);
        star4 = findViewById(R.id.star_4);
        star5 = findViewById(R.id.star_5);
        // The close button dismisses the dialog without touching preferences.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(rateAllowed){
                    // A market: URI opens the store app's page for this app's own package.
                    Uri uri = Uri.parse("market://details?id=" + getContext().getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    // NO_HISTORY keeps the store page off the back stack. NEW_DOCUMENT with
                    // MULTIPLE_TASK opens it as its own task.
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        getContext().startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        // Runs when no app handles market: URIs, and opens the same listing as a
                        // web page instead.
                        getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getContext().getPackageName())));
                    }
                    // RateAllow=true is written only on this path, after the store launch has been
                    // attempted.
                    SharedPreferences sharedPrefs = getContext().getSharedPreferences("RatingApps", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPrefs.edit();
                    editor.putBoolean("RateAllow", true);
                    editor.apply();
                    // apply() queues an asynchronous write. commit() then writes synchronously and
                    // returns whether it succeeded.
                    editor.commit();
                }else{
                    // Resets RateAllow_count in the same "RatingApps" file to 0 before
                    // FeedbackDialog is shown.
                    SharedPreferences sharedPrefs = getContext().getSharedPreferences("RatingApps", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPrefs.edit();
                    // RateAllow_count is written as 0 whether a low star or no star was tapped.
                    editor.putInt("RateAllow_count", 0);
                    editor.apply();
                    editor.commit();

                    Dialog dialog = new FeedbackDialog(getContext());
                    // The dialog window's own background is made transparent, so only the layout's
                    // drawn shape shows.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.show();
                }
                // Runs after either branch, so the rating dialog closes behind the Play Store page
                // or the FeedbackDialog.
                dismiss();
            }
        });
        // Each star handler sets all five images and the flag, so the result does not depend on
        // earlier taps. Example: tap 5, then 2, and stars 1 to 2 show filled, 3 to 5 blank, and
        // rateAllowed is false.
        star1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stars 1 to 3 share the same message and button text and differ only in how many
                // stars are filled.
                rateAllowed = false;
                messageText.setText("Oh no! \n Please leave us some feedback.");
                rateButton.setText("Rate now");
                rateButton.setTextColor(getContext().getResources().getColor(R.color.black));
                rateButton.setBackgroundResource(R.drawable.btn_rate);
                star1.setImageResource(R.drawable.exit_star1);
                star2.setImageResource(R.drawable.exit_star);
                star3.setImageResource(R.drawable.exit_star);
                star4.setImageResource(R.drawable.exit_star);
                star5.setImageResource(R.drawable.exit_star);
            }
        });
        star2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateAllowed = false;
                messageText.setText("Oh no! \n Please leave us some feedback.");
                rateButton.setText("Rate now");
                rateButton.setTextColor(getContext().getResources().getColor(R.color.black));
                rateButton.setBackgroundResource(R.drawable.btn_rate);
                star1.setImageResource(R.drawable.exit_star1);
                star2.setImageResource(R.drawable.exit_star1);
                star3.setImageResource(R.drawable.exit_star);
                star4.setImageResource(R.drawable.exit_star);
                star5.setImageResource(R.drawable.exit_star);
            }
        });
        star3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateAllowed = false;
                rateButton.setText("Rate now");
                messageText.setText("Oh no! \n Please leave us some feedback.");
                rateButton.setTextColor(getContext().getResources().getColor(R.color.black));
                rateButton.setBackgroundResource(R.drawable.btn_rate);
                star1.setImageResource(R.drawable.exit_star1);
                star2.setImageResource(R.drawable.exit_star1);
                star3.setImageResource(R.drawable.exit_star1);
                star4.setImageResource(R.drawable.exit_star);
                star5.setImageResource(R.drawable.exit_star);
            }
        });
        // Four stars get the positive message but leave rateAllowed false. The button therefore
        // still takes the FeedbackDialog path.
        star4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateButton.setText("Rate now");
                messageText.setText("We like you too! \n Thanks for your feedback.");
                rateButton.setTextColor(getContext().getResources().getColor(R.color.black));
                rateButton.setBackgroundResource(R.drawable.btn_rate);
                rateAllowed = false;
                star1.setImageResource(R.drawable.exit_star1);
                star2.setImageResource(R.drawable.exit_star1);
                star3.setImageResource(R.drawable.exit_star1);
                star4.setImageResource(R.drawable.exit_star1);
                star5.setImageResource(R.drawable.exit_star);
            }
        });
        // Only this handler sets rateAllowed to true and changes the button label to "Go to play
        // store".
        star5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateAllowed= true;
                messageText.setText("We like you too! \n Thanks for your feedback.");
                rateButton.setText("Go to play store");
                rateButton.setTextColor(getContext().getResources().getColor(R.color.black));
                rateButton.setBackgroundResource(R.drawable.btn_rate);
                star1.setImageResource(R.drawable.exit_star1);
                star2.setImageResource(R.drawable.exit_star1);
                star3.setImageResource(R.drawable.exit_star1);
                star4.setImageResource(R.drawable.exit_star1);
                star5.setImageResource(R.drawable.exit_star1);
            }
        });

    }
}
