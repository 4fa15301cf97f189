/*
 * Source of a string token: peekToken returns one at once or null, while getToken returns a Task
 * that completes with one.
 */
package app.token;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;

public interface TokenProvider {

    public interface Listener {
    }

    void addListener(Listener listener);

    @Nullable
    String peekToken();

    @NonNull
    Task<String> getToken();
}
