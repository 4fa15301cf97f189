package ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The base of the main screen: an AppCompat activity (support action bar, fragments, menus).
 */
public class BaseActivity extends AppCompatActivity {
}
