/*
 * The rows mirror DeviceManager.getDevices by position, which is why a tap's position indexes that
 * same list to pick the TV. onDevicesChanged runs once directly to show what is already known.
 * After that, EventBus calls it on the main thread each time DeviceManager posts itself, and it
 * rebuilds every row. LocalContentFragment fills the content area below.
 */
package screen.casting.com.treasure.activity;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jupnp.model.meta.Device;

import lorvatra.com.dlan.core.manager.DeviceManager;
import screen.casting.com.treasure.R;
import screen.casting.com.treasure.base.BaseActivity;
import screen.casting.com.treasure.fragment.LocalContentFragment;

/**
 * Lists the TVs found on the network, keeps the one the user picks as the selected device, and
 * hosts the browser of the phone's media.
 */
public class DlanLocalActivity extends BaseActivity {

    private ListView deviceList;
    private ArrayAdapter<String> deviceAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dlan_local;
    }

    @Override
    protected void initViews() {
        deviceList = findViewById(R.id.lv_devices);
        // Single-choice rows let the checked row show which TV is selected.
        deviceAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice);
        deviceList.setAdapter(deviceAdapter);
        deviceList.setOnItemClickListener((parent, view, position, id) ->
                DeviceManager.getInstance().setSelectedDevice(DeviceManager.getInstance().getDevices().get(position)));
        // Called before registering, so TVs found earlier appear at once.
        onDevicesChanged(DeviceManager.getInstance());
        EventBus.getDefault().register(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, LocalContentFragment.newInstance()).commit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDevicesChanged(DeviceManager manager) {
        deviceAdapter.clear();
        for (Device device : manager.getDevices()) {
            deviceAdapter.add(device.getDetails().getFriendlyName());
        }
        // The selected device's index marks its row. With nothing selected, indexOf gives -1.
        deviceList.setItemChecked(manager.getDevices().indexOf(manager.getSelectedDevice()), true);
    }
}
