/*
 * Runs a bound Android service that finds one BLE device by address, connects to it over GATT and
 * drives it from a single worker thread fed by a blocking task queue. Clients call the binder.
 * prepareConnection checks the adapter and the address, then an LE scan with a five-second timeout
 * looks for that address, and the scan callback opens the GATT link. The GATT callback discovers
 * three vendor services, caches their characteristics and queues notification and command tasks,
 * while handler-posted heartbeats add a task every two seconds. closeGatt is the shared teardown:
 * it stops the heartbeats, drops the cached characteristics and empties the queue.
 */
package com.jalroro.www.handsetmonitor.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.jalroro.www.handsetmonitor.util.DebugLog;

import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;

public class BluetoothServiceCopy extends Service implements Runnable{

    /**
     * Binder handed to bound clients; its calls run on the caller's thread and share fields with
     * the scan callback, the GATT callback and the worker thread.
     */
    public class BluetoothBinder extends Binder {

        /**
         * Records the address before connecting so the scan callback can match advertisements
         * against it; a scan starts only if prepareConnection allows it.
         */
        public void connect(String address){
            deviceAddress=address;
            connectDevice(deviceAddress);
        }

        public void disconnect(){
          // Tears down the current link together with heartbeats, cached characteristics and
          // queued tasks.
          closeGatt(gatt);
        }

    }

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the service; scan timeouts and heartbeats run there.
     */
    private final Handler handler = new Handler();
    private volatile BluetoothDevice device;
    /**
     * Receives advertisements while scanning; only the one whose address equals deviceAddress
     * triggers a connection.
     */
    private BluetoothAdapter.LeScanCallback leScanCallback=new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            if(device!=null&&device.getAddress().contentEquals(deviceAddress)){
                // Stopping first keeps later advertisements from the same device from reaching
                // this branch again.
                stopScan();
                // Any previous link is closed before connecting; this also clears the queue and
                // nulls device, which is why device is assigned only after connectGatt.
                closeGatt(gatt);
                // autoConnect is false, so this is a direct connection attempt; the outcome
                // arrives in gattCallback.onConnectionStateChange.
                gatt= device.connectGatt(context,false, gattCallback);
                BluetoothServiceCopy.this.device=device;
            }
        }
    };
    private volatile boolean running = false;
    private volatile String deviceAddress;
    private volatile BluetoothGatt gatt;
    /**
     * Unit of work for the worker thread: a type code from the constants below plus untyped
     * arguments that run() casts by position; a code matching no case, such as 0, is consumed
     * without effect.
     */
    private class Task{

        static final int ENABLE_NOTIFY=1;
        static final int HRM_START=3;
        static final int HEARTBEAT=4;

        public int taskType;
        Object[] args;

        Task(int taskType,Object ...args){
            this.taskType=taskType;
            this.args=args;
        }
    }

    private Context context;
    /**
     * Set after the first successful enable() call and not reset anywhere here, so the adapter is
     * asked to turn on at most once per service instance.
     */
    private boolean bluetoothEnableRequested=false;
    private BluetoothManager bluetoothManager;
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothGattCharacteristic hrmWriteCharacteristic;
    private BluetoothGattCharacteristic hrmNotifyCharacteristic;
    private BluetoothGattCharacteristic bpWriteCharacteristic;
    private BluetoothGattCharacteristic bpNotifyCharacteristic;
    private BluetoothGattCharacteristic spo2WriteCharacteristic;
    private BluetoothGattCharacteristic spo2NotifyCharacteristic;

    /**
     * Lets startScan and stopScan act only on a state change; volatile because the timeout runs on
     * the handler's thread while scans start from binder calls.
     */
    private volatile boolean scanning;
    /**
     * Shared by the GATT callbacks, the heartbeats and the worker; closeGatt clears it, so tasks
     * belonging to a closed link are dropped.
     */
    private LinkedBlockingQueue<Task> taskQueue=new LinkedBlockingQueue<>();

    private static final UUID bpServiceUuid=UUID.fromString("6e400004-b5a3-f393-e0a9-e50e24dcca9e");
    private static final UUID bpWriteUuid=UUID.fromString("6e400005-b5a3-f393-e0a9-e50e24dcca9e");
    private static final UUID bpNotifyUuid=UUID.fromString("6e400006-b5a3-f393-e0a9-e50e24dcca9e");

    private static final UUID spo2ServiceUuid=UUID.fromString("6e400007-b5a3-f393-e0a9-e50e24dcca9e");
    private static final UUID spo2WriteUuid=UUID.fromString("6e400008-b5a3-f393-e0a9-e50e24dcca9e");
    private static final UUID spo2NotifyUuid=UUID.fromString("6e400009-b5a3-f393-e0a9-e50e24dcca9e");

    private static final UUID hrmServiceUuid=UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
    private static final UUID hrmWriteUuid=UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
    private static final UUID hrmNotifyUuid=UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");

    /**
     * Standard Client Characteristic Configuration descriptor, written to switch notifications on
     * or off at the peripheral.
     */
    private static final UUID clientConfigUuid=UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public BluetoothServiceCopy() {
    }

    /**
     * Scanning starts only when the adapter is usable, the address is valid and that device is not
     * already connected over GATT.
     */
    private synchronized void connectDevice(String address) {
        if(prepareConnection(address)){
            scanForDevice(address);
        }
    }

    /**
     * The scan is bounded: five seconds later the handler stops it whether or not the device was
     * found, while an earlier match stops it from the scan callback.
     */
    private synchronized void scanForDevice(String address) {
        if(!BluetoothAdapter.checkBluetoothAddress(address)){
            DebugLog.log("BluetoothService","doConnectAction的address不可使用");
        }else{
            deviceAddress=address;
            startScan();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    stopScan();
                }
            }, 5000);
        }
    }

    /**
     * Returns false only when the descriptor write cannot be started, which makes run() re-queue
     * the task; a missing gatt, characteristic or descriptor returns true, so the task is dropped
     * instead of retried.
     */
    public boolean enableNotification(BluetoothGatt gatt,boolean enabled,BluetoothGattCharacteristic Characteristic) {
        if (gatt == null) {
            return true;
        }
        BluetoothGattCharacteristic allLeddCharacteristic = Characteristic;
        if (allLeddCharacteristic == null) {
            return true;
        }
        boolean success = gatt.setCharacteristicNotification(allLeddCharacteristic, enabled);
        if (!success) {
            Log.d("BluetoothService","setCharacteristicNotification:"+false);
        }
        // The local notification flag alone does not make the peripheral send; the descriptor must
        // also be written.
        BluetoothGattDescriptor clientConfig = allLeddCharacteristic.getDescriptor(clientConfigUuid);

        if (clientConfig != null) {
            if (enabled) {
                clientConfig.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            } else {
                clientConfig.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
            }
            success = gatt.writeDescriptor(clientConfig);
            Log.d("BluetoothService","Gatt.writeDescriptor(clientConfig):"+success);
            return success;
        } else {
            Log.d("BluetoothService","clientConfig==null");
        }
        return true;
    }

    /**
     * Example: with the adapter off and no earlier request, enable() returning true sets the flag
     * and this same call goes on to the address check; a later call made while the adapter is
     * still off returns false straight away.
     */
    public synchronized boolean prepareConnection(String address){
        boolean availableForScan=false;
        if(bluetoothAdapter.getState()!=BluetoothAdapter.STATE_ON){
            DebugLog.log("BluetoothService","bluetooth未打开");
            if(bluetoothEnableRequested){
                DebugLog.log("BluetoothService","bluetooth请求打开");
                return availableForScan;
            }
            DebugLog.log("BluetoothService","bluetooth请求打开");
            if(!bluetoothAdapter.enable()){
                DebugLog.log("BluetoothService","bluetooth打开失败");
                return availableForScan;
            }
            DebugLog.log("BluetoothService","bluetooth打开成功");
            bluetoothEnableRequested=true;
        }
        if(!BluetoothAdapter.checkBluetoothAddress(address)){
            DebugLog.log("BluetoothService","connect的address不是可使用的address");
        }else{
            BluetoothDevice boundDevice=bluetoothAdapter.getRemoteDevice(address);
            // A device already connected over GATT yields false here, so no new scan is started
            // for it.
            if(bluetoothManager.getConnectionState(boundDevice, BluetoothProfile.GATT)==BluetoothProfile.STATE_CONNECTED){
                DebugLog.log("BluetoothService","选择的设备已经连接上了");
            }else{
                availableForScan=true;
            }
        }
        return availableForScan;
    }
    /**
     * A second call while a scan is running does nothing.
     */
    private void startScan(){
        if(!scanning){
            bluetoothAdapter.startLeScan(leScanCallback);
            scanning=true;
        }
    }

    private void stopScan(){
        if(scanning){
            bluetoothAdapter.stopLeScan(leScanCallback);
            scanning=false;
        }
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Single binder instance, so every client bound to this service shares the same connection
     * state.
     */
    BluetoothBinder binder=new BluetoothBinder();

    @Override
    public void onCreate() {
        super.onCreate();
        bluetoothManager= (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
        bluetoothAdapter=BluetoothAdapter.getDefaultAdapter();
        context=this;
        // running must be true before the worker starts, or its loop would exit at once.
        running=true;
        new Thread(this).start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        running=false;
        closeGatt(gatt);
        // an empty task wakes the worker blocked on the queue, so it sees running is false
        taskQueue.add(new Task(0));
    }

    @Override
    public void run() {
        // Each pass takes one task, blocking while the queue is empty, and re-checks running only
        // after a task arrives.
        while(running){
            try {
                Task task=taskQueue.take();
                Log.d("BluetoothService","获取一个任务:"+task.taskType);
                // Defaults to true, so task types without a result, such as HEARTBEAT, are never
                // re-queued.
                boolean taskCompleted=true;
                switch (task.taskType){
                    case Task.ENABLE_NOTIFY:
                        taskCompleted=enableNotification((BluetoothGatt) task.args[0],true,(BluetoothGattCharacteristic)task.args[1]);
                        break;
                    case Task.HRM_START:
                        taskCompleted=sendHrmStartCommand();
                        break;
                    case Task.HEARTBEAT:
                        // An HRM heartbeat writes the stop command and a BP heartbeat writes the
                        // BP start command; other tags do nothing. The cast unboxes the Integer
                        // argument.
                        if((int)task.args[0]==HRM){
                            sendHrmStopCommand();
                        }else if((int)task.args[0]==BP){
                            sendBpStartCommand();
                        }
                        break;
                }
                // A failed task goes to the tail of the queue, behind anything queued meanwhile,
                // and is tried again after the pause.
                if(!taskCompleted){
                    taskQueue.add(task);
                }
                // Every task, failed or not, is followed by a 500 ms pause, so successive GATT
                // operations from this thread are at least that far apart.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * The commands share a 20-byte frame: byte 0 holds the command value, 5 here, byte 19 is 1 and
     * the rest stay zero.
     */
    public boolean sendHrmStartCommand(){
        byte[] value=new byte[20];
        value[0]=5;
        value[19]=1;
        return writeHrmBytes(value);

    }

    /**
     * Same frame with 31 in byte 0; run() sends it on each HRM heartbeat.
     */
    public boolean sendHrmStopCommand(){
        byte[] value=new byte[20];
        value[0]=31;
        value[19]=1;
        return writeHrmBytes(value);
    }

    /**
     * Same frame with 30 in byte 0, written to the BP characteristic on each BP heartbeat.
     */
    public boolean sendBpStartCommand(){
        byte[] value=new byte[20];
        value[0]=30;
        value[19]=1;
        return writeBpBytes(value);
    }




    /**
     * Returns true when there is no characteristic or link, so a queued command is dropped rather
     * than retried; it returns false only when writeCharacteristic refuses, which re-queues an
     * HRM_START task.
     */
    private boolean writeHrmBytes(byte[] value){
        boolean writeSuccessful=true;
        if(hrmWriteCharacteristic!=null&&gatt!=null){
            hrmWriteCharacteristic.setValue(value);
            writeSuccessful=gatt.writeCharacteristic(hrmWriteCharacteristic);
            if(writeSuccessful){
                DebugLog.log("BluetoothService","sendBytesToHrmDevice成功");
            }else{
                DebugLog.log("BluetoothService","sendBytesToHrmDevice失败");
            }
        }
        return writeSuccessful;
    }

    /**
     * Same logic as writeHrmBytes, applied to the BP write characteristic.
     */
    private boolean writeBpBytes(byte[] value){
        boolean writeSuccessful=true;
        if(bpWriteCharacteristic!=null&&gatt!=null){
            bpWriteCharacteristic.setValue(value);
            writeSuccessful=gatt.writeCharacteristic(bpWriteCharacteristic);
            if(writeSuccessful){
                DebugLog.log("BluetoothService","sendBytesToHrmDevice成功");
            }else{
                DebugLog.log("BluetoothService","sendBytesToHrmDevice失败");
            }
        }
        return writeSuccessful;
    }

    /**
     * Tags passed as task arguments that tell the heartbeat branch which command to send.
     */
    private static final int HRM=0x02;
    private static final int BP=0x03;


    BluetoothGattCallback gattCallback=new BluetoothGattCallback() {
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            Log.d("BluetoothService","newState:"+newState+"\nstatus:"+status);
            // Branches are tested in order: a successful connect stores the link and starts
            // discovery, a clean disconnect closes it, and any other disconnect or status 133 also
            // closes it. For example, status 8 with STATE_DISCONNECTED takes the third branch.
            if(status== BluetoothGatt.GATT_SUCCESS&&newState==BluetoothProfile.STATE_CONNECTED){
                DebugLog.log("BluetoothService","设备连接了");
                BluetoothServiceCopy.this.gatt=gatt;
                // Results arrive in onServicesDiscovered, which queues the follow-up work.
                gatt.discoverServices();
            }else if((status==BluetoothGatt.GATT_SUCCESS)&&(newState==BluetoothProfile.STATE_DISCONNECTED)){
                DebugLog.log("BluetoothService","设备正常断开了");
                closeGatt(gatt);
            }else if(status==133||newState==BluetoothProfile.STATE_DISCONNECTED){
                DebugLog.log("BluetoothService","GATT"+status+"错误了");
                closeGatt(gatt);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            DebugLog.log("BluetoothService","gatt:"+gatt);
            DebugLog.log("BluetoothService","status:"+status);
            // Each service that is present has its characteristics cached, its writes set to
            // no-response and a notify-enable task queued; an absent service leaves its fields
            // unchanged.
            if(status==BluetoothGatt.GATT_SUCCESS){
                BluetoothGattService hrmService=gatt.getService(hrmServiceUuid);
                Log.d("BluetoothService","hrmService:"+hrmService);
                if(hrmService!=null){
                    Log.d("BluetoothService","hrmService:"+hrmService);
                    hrmWriteCharacteristic=hrmService.getCharacteristic(hrmWriteUuid);
                    hrmNotifyCharacteristic=hrmService.getCharacteristic(hrmNotifyUuid);
                    hrmWriteCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                    taskQueue.add(new Task(Task.ENABLE_NOTIFY,gatt,hrmNotifyCharacteristic));
                }

                //血氧服务
                BluetoothGattService spo2Service=gatt.getService(spo2ServiceUuid);
                Log.d("BluetoothService","spo2Service:"+spo2Service);
                if(spo2Service!=null){
                    Log.d("BluetoothService","spo2Service:"+spo2Service);
                    spo2WriteCharacteristic=spo2Service.getCharacteristic(spo2WriteUuid);
                    spo2NotifyCharacteristic=spo2Service.getCharacteristic(spo2NotifyUuid);
                    spo2WriteCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                    taskQueue.add(new Task(Task.ENABLE_NOTIFY,gatt,spo2NotifyCharacteristic));
                }

                //血压服务
                BluetoothGattService bpService=gatt.getService(bpServiceUuid);
                Log.d("BluetoothService","bpService:"+bpService);
                if(bpService!=null){
                    Log.d("BluetoothService","bpService:"+bpService);
                    bpWriteCharacteristic=bpService.getCharacteristic(bpWriteUuid);
                    bpNotifyCharacteristic=bpService.getCharacteristic(bpNotifyUuid);
                    bpWriteCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                    taskQueue.add(new Task(Task.ENABLE_NOTIFY,gatt,bpNotifyCharacteristic));
                }
                // String.valueOf turns a null name into "null", which matches no branch. Names are
                // tested in order, so one containing both SPO2 and BP gets only the first, empty
                // branch.
                String deviceName=String.valueOf(device.getName());
                if(deviceName.contains("SPO2")){

                }else if(deviceName.contains("HRM")){
                    // The HRM start command is queued behind the notify-enable tasks, and
                    // heartbeats begin two seconds later.
                    taskQueue.add(new Task(Task.HRM_START,HRM));
                    handler.postDelayed(hrmHeartbeat,2000);
                }else if(deviceName.contains("BP")){
                    handler.postDelayed(bpHeartbeat,2000);
                }
            }
        }
    };



    /**
     * Re-posts itself every two seconds until closeGatt removes it; each run queues one heartbeat
     * task.
     */
    Runnable hrmHeartbeat=new Runnable() {
        @Override
        public void run() {
            taskQueue.add(new Task(Task.HEARTBEAT,HRM));
            handler.postDelayed(this,2000);
        }
    };
    Runnable bpHeartbeat=new Runnable() {
        @Override
        public void run() {
            taskQueue.add(new Task(Task.HEARTBEAT,BP));
            handler.postDelayed(this,2000);
        }
    };

    /**
     * Takes the link as a parameter so a callback can close the instance it was given; the
     * heartbeats and state are cleared even when gatt is null.
     */
    private void closeGatt(BluetoothGatt gatt){
        if(gatt!=null) {
            gatt.close();
            DebugLog.log("BluetoothService","Gatt已经closed");
        }
        handler.removeCallbacks(hrmHeartbeat);
        handler.removeCallbacks(bpHeartbeat);
        device=null;
        spo2NotifyCharacteristic=null;
        hrmWriteCharacteristic=null;
        hrmNotifyCharacteristic=null;
        bpWriteCharacteristic=null;
        bpNotifyCharacteristic=null;
        // Clearing drops pending tasks, retries included, so none of them run after the link is
        // closed.
        taskQueue.clear();
    }
}
