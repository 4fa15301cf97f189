package app.request;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import t2.l_2;

/**
 * Every getter may return null, so callers check each value before using it.
 */
public abstract class ResultInfo {

    public abstract static class ResponseBody { }
    public abstract static class ResponseMetadata { }

    @RecentlyNullable
    public abstract l_2 getSource();

    @RecentlyNullable
    public abstract ResponseBody getBody();

    @RecentlyNullable
    public abstract Object getTag();

    @RecentlyNullable
    public abstract String getTitle();

    @RecentlyNullable
    public abstract String getSubtitle();

    @RecentlyNullable
    public abstract String getDetail();

    /**
     * Receives a finished result; the info argument is never null.
     */
    public interface ResultListener{
        void onResult(@RecentlyNonNull ResultInfo info);
    }
}
