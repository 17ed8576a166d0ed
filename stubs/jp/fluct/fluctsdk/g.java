package jp.fluct.fluctsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Stand-in for the video ad SDK's rewarded video unit, under the scrambled names the code uses.
 * a(listener) sets the listener, a() loads, b() shows. Answers reach the listener later on the
 * main thread, as the SDK's do: a load succeeds for a given unit id and fails for an empty one; a
 * show plays a loaded video once (started, then closed) and fails without one or when the
 * activity is finishing.
 */
public class g {
    /**
     * The unit's listener. a: loaded, b with an error: load failed, d: started, e: closed,
     * a with an error: show failed; b and c are the SDK's other events.
     */
    public interface a_2 {
        void a(String groupId, String unitId);

        void b(String groupId, String unitId);

        void c(String groupId, String unitId);

        void d(String groupId, String unitId);

        void e(String groupId, String unitId);

        void a(String groupId, String unitId, e_2 error);

        void b(String groupId, String unitId, e_2 error);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String groupId;
    private final String unitId;
    private final Activity activity;
    private final i options;
    private a_2 listener;
    private boolean loaded = false;

    private g(String groupId, String unitId, Activity activity, i options) {
        this.groupId = groupId;
        this.unitId = unitId;
        this.activity = activity;
        this.options = options;
    }

    public static g a(String groupId, String unitId, Activity activity, i options) {
        return new g(groupId, unitId, activity, options);
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    public void a() {
        handler.post(() -> {
            if (TextUtils.isEmpty(unitId)) {
                listener.b(groupId, unitId, new e_2());
                return;
            }
            loaded = true;
            listener.a(groupId, unitId);
        });
    }

    public void b() {
        if (!loaded || activity == null || activity.isFinishing()) {
            handler.post(() -> listener.a(groupId, unitId, new e_2()));
            return;
        }
        loaded = false;
        handler.post(() -> listener.d(groupId, unitId));
        handler.post(() -> listener.e(groupId, unitId));
    }
}
