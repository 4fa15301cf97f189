package app.token;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tasks.ResultTask;

public interface TokenProvider {

    /**
     * Empty marker type for addListener.
     */
    public interface Listener {
    }

    void addListener(Listener listener);

    @Nullable
    String peekToken();

    @NonNull
    ResultTask<String> getToken();
}
