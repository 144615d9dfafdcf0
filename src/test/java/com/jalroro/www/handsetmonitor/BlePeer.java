package com.jalroro.www.handsetmonitor;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;
import android.content.Context;

import com.jalroro.www.handsetmonitor.service.BluetoothService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Test helper: plays one BLE device (watch, HRM patch or BP cuff) through Robolectric's Bluetooth shadows, in the frame
 * format BluetoothService parses (20 bytes, byte 0 the opcode), and runs BluetoothService as MainActivity starts it.
 */
public final class BlePeer {
    public static final UUID HRM = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID BP = UUID.fromString("6e400004-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID SPO2 = UUID.fromString("6e400007-b5a3-f393-e0a9-e50e24dcca9e");
    private static ServiceController<BluetoothService> service;

    public final BluetoothDevice device;
    private final List<BluetoothGattService> services = new ArrayList<>();

    /** A device advertising name at mac, offering the given services (write characteristic +1, notify +2). */
    public BlePeer(String name, String mac, UUID... serviceUuids) {
        device = ShadowBluetoothDevice.newInstance(mac);
        shadowOf(device).setName(name);
        for (UUID uuid : serviceUuids) {
            BluetoothGattService s = new BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
            s.addCharacteristic(new BluetoothGattCharacteristic(plus(uuid, 1), BluetoothGattCharacteristic.PROPERTY_WRITE
                    | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PERMISSION_WRITE));
            BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(plus(uuid, 2),
                    BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
            notify.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
                    BluetoothGattDescriptor.PERMISSION_WRITE));
            s.addCharacteristic(notify);
            services.add(s);
        }
    }

    /** Bluetooth on, with the permissions the shadows ask for. */
    public static BluetoothAdapter adapter(boolean enabled) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(enabled);
        return adapter;
    }

    /**
     * Starts BluetoothService as MainActivity does for a signed-in user, lets bindService deliver it, and waits until
     * it holds the server's device MACs and firmware versions.
     */
    public static BluetoothService startService() {
        adapter(true);
        Application app = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(BluetoothService.class).create().startCommand(0, 1);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BluetoothService.class),
                service.get().onBind(null));
        Object noMacs = ReflectionHelpers.getField(service.get(), "serverMacAddress");
        TestBackend.await(() -> ReflectionHelpers.getField(service.get(), "serverMacAddress") != noMacs
                && ReflectionHelpers.getField(service.get(), "hrmUpdateInfo") != null);
        return service.get();
    }

    public static void stopService() {
        if (service != null) {
            service.destroy();
            service = null;
        }
    }

    /** Shows the device to every LE scan running. */
    public void advertise() {
        for (BluetoothAdapter.LeScanCallback cb : new ArrayList<>(shadowOf(adapter(true)).getLeScanCallbacks())) {
            cb.onLeScan(device, -60, new byte[0]);
        }
    }

    /** Accepts the GATT connection the app opened last: reports it connected and offers the services. */
    public void acceptConnection() {
        BluetoothGatt gatt = gatt();
        for (BluetoothGattService s : services) {
            shadowOf(gatt).addDiscoverableService(s);
            shadowOf(gatt).allowCharacteristicNotification(s.getCharacteristic(plus(s.getUuid(), 2)));
        }
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE))
                .addDevice(BluetoothProfile.GATT, BluetoothProfile.STATE_CONNECTED, device);
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        TestBackend.await(() -> !gatt.getServices().isEmpty());
    }

    /** Sends a frame (bytes from byte 0, the rest zero) on the notify characteristic of the service. */
    public void send(UUID serviceUuid, int... bytes) {
        byte[] frame = new byte[20];
        for (int i = 0; i < bytes.length; i++) {
            frame[i] = (byte) bytes[i];
        }
        BluetoothGatt gatt = gatt();
        BluetoothGattCharacteristic notify = gatt.getService(serviceUuid).getCharacteristic(plus(serviceUuid, 2));
        notify.setValue(frame);
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notify);
    }

    /** The last frame the app wrote to the device. */
    public byte[] lastWritten() {
        return shadowOf(gatt()).getLatestWrittenBytes();
    }

    private BluetoothGatt gatt() {
        List<BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
        return gatts.get(gatts.size() - 1);
    }

    private static UUID plus(UUID uuid, int n) {
        return new UUID(uuid.getMostSignificantBits() + ((long) n << 32), uuid.getLeastSignificantBits());
    }
}
