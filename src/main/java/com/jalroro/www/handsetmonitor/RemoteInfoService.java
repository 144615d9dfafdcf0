/*
 * Declares a Binder interface with one call, getVersion, that returns a string across processes.
 * The nested stub reads incoming transactions and hands them to the getVersion of a concrete
 * subclass, which must supply the string.
 */
package com.jalroro.www.handsetmonitor;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 跨进程返回字符串信息的 Binder 接口
 */

public interface RemoteInfoService extends IInterface {

    String getVersion();

    /**
     * Local-side IPC implementation stub class
     */
    abstract class RemoteInfoServiceStub extends Binder implements RemoteInfoService {

        /**
         * This descriptor is the interface token. It is written back for INTERFACE_TRANSACTION and
         * checked on each getVersion call, so the calling side must write the same string.
         */
        private static final String DESCRIPTOR = "com.jalroro.www.handsetmonitor.Service_1";

        private static final int TRANSACTION_getVersion = 1;

        /**
         * Construct the stub and attach it to the interface.
         */
        public RemoteInfoServiceStub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_getVersion: {
                    // enforceInterface reads the token from the head of the parcel and throws
                    // SecurityException on a mismatch.
                    data.enforceInterface(DESCRIPTOR);
                    String result = this.getVersion();
                    // The reply header must be written before the result, because the reading side
                    // checks for an exception first.
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }
    }
}
