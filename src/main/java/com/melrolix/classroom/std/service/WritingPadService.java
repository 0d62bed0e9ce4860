/*
 * Keeps all Bluetooth state in static fields shared by every caller. doScanDevices empties the
 * list and starts an LE scan; each result is posted to the main thread and appended to devices and
 * deviceNames, which the adapter from getBleContainerView shows. connectDevices opens a GATT
 * connection to the device at a clicked row's position, and disConnect or a disconnect callback
 * closes it. Permission errors are caught and logged instead of thrown.
 */
package com.melrolix.classroom.std.service;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melrolix.classroom.std.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The writing pad (a Bluetooth LE pen device): scans for pads, lists them for the user to pick,
 * connects to the picked one and disconnects. With no Bluetooth adapter, or none switched on, the
 * list stays empty. The pad bound to the logged-in user is kept for the screens that need it.
 */
public class WritingPadService {
    private static final String TAG = "WritingPadService";

    private static Long userPadId;

    /**
     * devices and deviceNames are index-aligned: addDevice appends to both and doScanDevices
     * clears both, so list row n is devices.get(n).
     */
    private static final List<BluetoothDevice> devices = new ArrayList<>();
    private static final List<String> deviceNames = new ArrayList<>();
    /**
     * Only the adapter built by the latest getBleContainerView call is notified; it reads
     * deviceNames directly, so each list change must be followed by notifyDataSetChanged.
     */
    private static ArrayAdapter<String> deviceAdapter;
    /**
     * Non-null only while a scan started by doScanDevices may be running; stopScan stops it and
     * clears the field.
     */
    private static BluetoothLeScanner scanner;
    private static BluetoothGatt connectedGatt;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            final BluetoothDevice device = result.getDevice();
            // Posting to the main handler keeps every change to the lists and the adapter on the
            // main thread, as the ArrayAdapter needs.
            mainHandler.post(() -> addDevice(device));
        }

        @Override
        public void onScanFailed(int errorCode) {
            Log.w(TAG, "scan failed: " + errorCode);
        }
    };

    private static final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                Log.i(TAG, "writing pad connected");
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                Log.i(TAG, "writing pad disconnected");
                // The cleanup is posted and checked against connectedGatt, so a late disconnect
                // from an older connection that connectDevices already replaced neither clears nor
                // closes the new one.
                mainHandler.post(() -> {
                    if (connectedGatt == gatt) {
                        connectedGatt = null;
                        try {
                            gatt.close();
                        } catch (SecurityException e) {
                            Log.w(TAG, "no permission to close", e);
                        }
                    }
                });
            }
        }
    };

    private final Context context;

    public WritingPadService(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public static Long getUserPadId() {
        return userPadId;
    }

    /**
     * null when the user logs out or has no pad.
     */
    public static void setUserPadId(Long padId) {
        userPadId = padId;
    }

    /**
     * Empties the device list and starts a scan; found devices are added as they come.
     */
    public static void doScanDevices(Activity activity) {
        // Any earlier scan is stopped before the lists are emptied, so only one scan runs at a
        // time.
        stopScan();
        devices.clear();
        deviceNames.clear();
        // The adapter is told at once that the list is empty, so a shown list clears even when no
        // scan can start.
        if (deviceAdapter != null) {
            deviceAdapter.notifyDataSetChanged();
        }
        BluetoothAdapter adapter = getAdapter(activity);
        if (adapter == null || !adapter.isEnabled()) {
            Log.i(TAG, "no Bluetooth adapter switched on, no writing pad to list");
            return;
        }
        try {
            // getBluetoothLeScanner can return null, for example while Bluetooth is turning off;
            // then no scan runs and scanner stays null.
            scanner = adapter.getBluetoothLeScanner();
            if (scanner != null) {
                scanner.startScan(scanCallback);
            }
        } catch (SecurityException e) {
            Log.w(TAG, "no permission to scan", e);
            scanner = null;
        }
    }

    /**
     * The device list: picking a row calls onItemClick with its position (for connectDevices); the
     * disconnect button calls onClick.
     */
    public static View getBleContainerView(Activity activity, AdapterView.OnItemClickListener onItemClick,
                                           View.OnClickListener onDisconnect) {
        // Each call creates a new adapter over the shared deviceNames, replacing the one that
        // addDevice and doScanDevices notify.
        View view = LayoutInflater.from(activity).inflate(R.layout.view_oed_writing_pad_ble_devices, null, false);
        ListView lvDevices = (ListView) view.findViewById(R.id.lvBleDevices);
        TextView tvEmpty = (TextView) view.findViewById(R.id.tvBleDevicesEmpty);
        deviceAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, deviceNames);
        lvDevices.setAdapter(deviceAdapter);
        lvDevices.setEmptyView(tvEmpty);
        lvDevices.setOnItemClickListener(onItemClick);
        view.findViewById(R.id.btBleDisconnect).setOnClickListener(onDisconnect);
        return view;
    }

    public static void stopScan() {
        if (scanner != null) {
            try {
                scanner.stopScan(scanCallback);
            } catch (SecurityException | IllegalStateException e) {
                Log.w(TAG, "failed to stop scan", e);
            }
            // Cleared even when stopping threw, so the next doScanDevices starts from no scanner.
            scanner = null;
        }
    }

    /**
     * Connects to the device at this position of the list, dropping any earlier connection.
     */
    public static void connectDevices(Activity activity, int position) {
        // Out-of-range positions, such as a late click after a rescan emptied the list, are
        // ignored.
        if (position < 0 || position >= devices.size()) {
            return;
        }
        // Any existing connection is disconnected and closed first, so at most one GATT connection
        // is held.
        disConnect();
        try {
            BluetoothDevice device = devices.get(position);
            // From API 23 on the connection is forced onto the LE transport; earlier versions use
            // the overload without a transport.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // autoConnect is false, so this is a direct attempt; connectedGatt is set right
                // away, so isConnected reports true before the device has actually connected.
                connectedGatt = device.connectGatt(activity.getApplicationContext(), false, gattCallback,
                        BluetoothDevice.TRANSPORT_LE);
            } else {
                connectedGatt = device.connectGatt(activity.getApplicationContext(), false, gattCallback);
            }
        } catch (SecurityException e) {
            Log.w(TAG, "no permission to connect", e);
        }
    }

    public static void disConnect() {
        if (connectedGatt != null) {
            try {
                connectedGatt.disconnect();
                connectedGatt.close();
            } catch (SecurityException e) {
                Log.w(TAG, "no permission to disconnect", e);
            }
            // Cleared here, so when the callback's posted cleanup later runs it finds a different
            // connectedGatt and does not close this gatt a second time.
            connectedGatt = null;
        }
    }

    public static boolean isConnected() {
        return connectedGatt != null;
    }

    private static BluetoothAdapter getAdapter(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager == null ? null : manager.getAdapter();
    }

    private static void addDevice(BluetoothDevice device) {
        // A device already listed in this scan is skipped (BluetoothDevice equality compares
        // addresses), keeping one row per device.
        if (device == null || devices.contains(device)) {
            return;
        }
        String name = null;
        try {
            name = device.getName();
        } catch (SecurityException e) {
            Log.w(TAG, "no permission to read the device name", e);
        }
        devices.add(device);
        // A device with no readable or an empty name is shown by its hardware address instead.
        deviceNames.add(name == null || name.isEmpty() ? device.getAddress() : name);
        if (deviceAdapter != null) {
            deviceAdapter.notifyDataSetChanged();
        }
    }
}
