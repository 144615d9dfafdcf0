/*
 * Scans for nearby Bluetooth LE devices, lists each one by name and address, and asks a bound
 * Bluetooth service to connect to the device the user taps. onCreate binds to
 * BluetoothServiceCopy, then installs the list adapter and starts a scan that stops after five
 * seconds. Found devices go into the shared devices list, which backs the adapter. The service
 * binder is held only while the service connection is up, and onDestroy asks it to disconnect
 * before unbinding.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.common.BaseActivity;
import com.jalroro.www.handsetmonitor.common.ViewHolder;
import com.jalroro.www.handsetmonitor.service.BluetoothServiceCopy;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends BaseActivity {
    @Bind(R.id.lv_device)
    ListView lvDevice;
    /**
     * getDefaultAdapter returns null on a device without Bluetooth.
     */
    private BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    /**
     * Created when the activity is constructed on the main thread, so the Runnables posted to it
     * run on the main thread.
     */
    private Handler handler = new Handler();

    /**
     * Keeps one entry per device, matching addresses without regard to case. Each new device is
     * added on the main thread and the list is redrawn at once.
     */
    private BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice bluetoothDevice, int i, byte[] bytes) {
            // The scan callback is not guaranteed to run on the main thread, so the duplicate
            // check and the list update are posted to the handler, as the adapter requires.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    boolean hasScaned = false;
                    for (BluetoothDevice device : devices) {
                        if (device.getAddress().equalsIgnoreCase(bluetoothDevice.getAddress())) {
                            hasScaned = true;
                            break;
                        }
                    }
                    if (!hasScaned) {
                        devices.add(bluetoothDevice);
                        ((BaseAdapter) lvDevice.getAdapter()).notifyDataSetChanged();
                    }
                }
            });
        }
    };

    /**
     * Backing list for the adapter. It grows during the scan and is not cleared anywhere in this
     * class.
     */
    List<BluetoothDevice> devices = new ArrayList<>();
    /**
     * Set in onServiceConnected and reset to null in onServiceDisconnected; until the first
     * connection it stays null.
     */
    private BluetoothServiceCopy.BluetoothBinder binder;

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            Log.d("TestActivity", "onServiceConnected"+componentName.getShortClassName());
            binder = (BluetoothServiceCopy.BluetoothBinder) iBinder;

        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            Log.d("TestActivity", "onServiceDisconnected"+componentName.getShortClassName());
            binder = null;

        }
    };

    /**
     * The adapter is local to this method; the scan callback reaches it through
     * lvDevice.getAdapter(), so setAdapter must run before the scan starts.
     */
    private void setupAndScan() {//setup adapter
        final BaseAdapter adapter = new BaseAdapter() {
            public BluetoothDevice getDevice(int position) {
                return devices.get(position);
            }

            @Override
            public int getCount() {
                return devices.size();
            }

            @Override
            public Object getItem(int i) {
                return getDevice(i);
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                BluetoothDevice device = getDevice(i);
                ViewHolder holder = ViewHolder.create(view, context,
                        android.R.layout.simple_list_item_2);
                holder.findTextView(android.R.id.text1).setText(device.getName());

                holder.findTextView(android.R.id.text2).setText(device.getAddress());
                return holder.itemView;
            }
        };
        lvDevice.setAdapter(adapter);

        lvDevice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                BluetoothDevice bluetoothDevice = devices.get(i);

                Log.d("TestActivity", "onItemClick::bluetoothDevice:" + bluetoothDevice);
                // Works only once onServiceConnected has run, because binder is null before that.
                binder.connect(bluetoothDevice.getAddress());
            }
        });
        //start scanner
        bluetoothAdapter.startLeScan(scanCallback);
        // Stops the scan 5000 ms after it starts, passing the same callback instance that
        // startLeScan received, then refreshes the list one more time.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                bluetoothAdapter.stopLeScan(scanCallback);
                adapter.notifyDataSetChanged();
            }
        }, 5000);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        ButterKnife.bind(this);

        //bind
        bindService(new Intent(context, BluetoothServiceCopy.class), serviceConnection, BIND_AUTO_CREATE);

        // The scan starts right away, without waiting for the service connection.
        setupAndScan();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // the service may not be connected (yet or any more)
        if (binder != null) {
            binder.disconnect();
        }
        // Runs after the disconnect request, so the binder is still usable when disconnect is
        // called.
        unbindService(serviceConnection);
    }
}
