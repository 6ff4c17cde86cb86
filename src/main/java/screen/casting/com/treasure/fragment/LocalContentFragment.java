/*
 * Browses the content tree of a DLNA media server and hands a chosen media item to the player
 * screen. initViews builds the list and requests the root container "0". Results come back as a
 * BrowseResultEvent, which onEventBus receives on the main thread while the fragment is started
 * and uses to refill the list. Tapping an entry asks for storage permission, then either browses
 * into a container or, if DeviceManager has a selected device, stores the item in ContentBrowser
 * and opens MediaPlayActivity. browseState decides what the back button does.
 */
package screen.casting.com.treasure.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quexin.pickmedialib.PermissionHelper;

import java.util.ArrayList;
import java.util.List;

import org.jupnp.support.model.DIDLObject;
import org.jupnp.support.model.container.Container;
import org.jupnp.support.model.item.Item;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import screen.casting.com.treasure.R;

import lorvatra.com.dlan.MediaPlayActivity;
import lorvatra.com.dlan.core.event.BrowseResultEvent;
import lorvatra.com.dlan.core.listener.ItemClickListener;
import lorvatra.com.dlan.core.manager.ContentBrowser;
import lorvatra.com.dlan.core.manager.DeviceManager;
import lorvatra.com.dlan.view.LocalContentAdapter;

public class LocalContentFragment extends Fragment implements View.OnClickListener {

    ImageView backButton;
    RecyclerView recyclerView;
    private LocalContentAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * "0" at the root, "1" after entering a container. Back always returns to the root, not one
     * level up.
     */
    private String browseState = "0";

    /**
     * Cleared and refilled in place by onEventBus, then shown through adapter.refresh.
     */
    private List<DIDLObject> items = new ArrayList<>();

    /**
     * The arguments are an empty Bundle, and the fragment reads none.
     */
    public static LocalContentFragment newInstance() {
        LocalContentFragment fragment = new LocalContentFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }


    private void browseContainer(String id) {
        ContentBrowser.getInstance().browse(id);
    }

    private void setupAdapterCallback() {
        adapter.setClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position, final Object object) {
                PermissionHelper.requestPermissions(getChildFragmentManager(), getActivity(), "\u5728\u60a8\u4f7f\u7528\u4e0a\u4f20\u56fe\u7247\u3001\u89c6\u9891\u3001\u97f3\u9891\u548c\u4fdd\u5b58\u56fe\u7247\u3001\u89c6\u9891\u3001\u97f3\u9891\u81f3\u624b\u673a\u7684\u529f\u80fd\u65f6\uff0c\u6211\u4eec\u9700\u8981\u60a8\u7684\u3010\u5b58\u50a8\u6743\u9650\u3011", new PermissionHelper.Callback() {
                    @Override
                    public void onGranted() {
                        // The Container check comes first; a DIDLObject that is neither a
                        // Container nor an Item is ignored.
                        if (object instanceof Container) {
                            browseContainer(((Container) object).getId());
                            browseState = "1";
                        } else if (object instanceof Item) {
                            // Without a chosen target device the item is not opened, and
                            // browseState is left unchanged.
                            if (DeviceManager.getInstance().getSelectedDevice() == null)
                            {
                                Toast.makeText(getContext(), "请先选择投屏设备", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // The item is handed over through the ContentBrowser singleton rather
                            // than the Intent, so it must be set before MediaPlayActivity starts.
                            ContentBrowser.getInstance().setCurrentItem((Item) object);
                            startActivity(new Intent(getActivity(), MediaPlayActivity.class));
                            browseState = "0";
                        }
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        });
    }

    protected void initViews(View view) {

        backButton = view.findViewById(R.id.back_btn);
        recyclerView = view.findViewById(R.id.recl_list);

        backButton.setOnClickListener(this);

        layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        adapter = new LocalContentAdapter(getActivity(), items);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        setupAdapterCallback();

        browseContainer("0");
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.back_btn) {
            // With no content device, or when already at the root, back closes the host activity;
            // otherwise it reloads the root and resets the state.
            if (ContentBrowser.getInstance().getContentDevice() == null || browseState.equals("0")) {
                getActivity().finish();
            } else {
                browseContainer("0");
                browseState = "0";
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // With a null parent, the inflater does not apply the layout_ attributes of the layout's
        // root view.
        View rootView = inflater.inflate(R.layout.fragment_local_file, null);
        initViews(rootView);
        return rootView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(BrowseResultEvent event) {

        items.clear();
        // Containers take priority: a result holding both shows only the containers, and one
        // holding neither leaves the list empty.
        if (event.content.getContainers().size() > 0) {
            items.addAll(event.content.getContainers());
        } else if (event.content.getItems().size() > 0) {
            items.addAll(event.content.getItems());
        }

        adapter.refresh();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so results posted while the fragment is
        // stopped are not delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
