/*
 * A broadcast receiver for connectivity changes that classifies the active network as Wi-Fi,
 * mobile, none or error. It calls its listener only when the connected-or-not state flips. The
 * static helpers read the active network info and treat a failed lookup as no network.
 * connectivityFilter matches the connectivity-change broadcast this receiver handles.
 */
package ads.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import ads.common.util.StringUtil;

public class NetworkReceiver extends BroadcastReceiver
{
    static public final IntentFilter connectivityFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
    /**
     * This starts false, so the first broadcast that finds a connection notifies the listener,
     * while the first one without a connection does not.
     */
    private boolean connected;

    public enum NetworkType
    {
        NONE,
        WIFI,
        MOBILE,
        ERROR
    }

    static public NetworkInfo getNetworkInfo(Context context)
    {
        NetworkInfo networkInfo = null;
        try
        {
            // Exceptions are logged and swallowed, and null is returned, so every caller treats a
            // failed lookup as not connected.
            networkInfo = StringUtil.getActiveNetworkInfo(context);
        }
        catch (Exception e)
        {
            ErrorLogger.log(e.getMessage());
        }

        return networkInfo;
    }

    static public boolean isWifiConnected(Context context)
    {
        NetworkInfo info = getNetworkInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    static public boolean isMobileConnected(Context context)
    {
        NetworkInfo info = getNetworkInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        boolean connected;
        NetworkType type;
        NetworkInfo info;
        try
        {
            info = getNetworkInfo(context);
            if (info != null && (info.getType() == ConnectivityManager.TYPE_WIFI) && info.isConnected())
            {
                connected = true;
                type = NetworkType.WIFI;
            }
            else if (info == null || !info.isConnected())
            {
                connected = false;
                type = NetworkType.NONE;
            } else
            {
                connected = true;
                type = NetworkType.MOBILE;
            }
        }
        catch (Exception ex)
        {
            connected = false;
            type = NetworkType.ERROR;
        }

        // Switching from Wi-Fi to mobile keeps connected true, so a change of type alone is not
        // reported.
        if (this.connected != connected) {
            this.connected = connected;
            if (listener != null)
                listener.onNetworkTypeChanged(type);
        }

    }

    public interface NetworkChangeListener {
        void onNetworkTypeChanged(NetworkType type);
    }

    public NetworkChangeListener listener;

    public void setListener(NetworkChangeListener listener) {
        this.listener = listener;
    }
}
