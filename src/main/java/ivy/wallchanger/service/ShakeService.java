/*
 * Keeps a shake listener alive in a sticky service. On each shake while the home screen is in
 * front, it opens StartActivity in a new task kept out of recents. The listener stops as soon as a
 * shake is handled and restarts one second later through the main-thread handler, so one motion
 * cannot fire several launches.
 */
package ivy.wallchanger.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;

import ivy.wallchanger.StartActivity;
import ivy.wallchanger.util.Utils;

/*
Shake mode - Detect phone moving
 */

public class ShakeService extends Service {

    ShakeListener shakeListener;
    Context context;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        shakeListener = new ShakeListener(context);
        /*
        Check if is on desktop , when desktop is shown, to run StartActivity !
         */
        final Utils utils = new Utils();
        shakeListener.setOnShakeListener(new ShakeListener.OnShakeListener() {
            @Override
            public void onShake() {
                shakeListener.stop();
                if (utils.isOnDesktop(context)){
                    Intent intent = new Intent(context,StartActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            |Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                            |Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                    context.startActivity(intent);
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        shakeListener.start();
                    }
                },1000);
            }
        });
    }

    /**
     * Field initializers run before onCreate, so this handler already exists when the shake
     * callback posts to it. It is bound to the thread that creates the service.
     */
    Handler handler = new Handler();
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, Service.START_STICKY, startId);
    }
}
