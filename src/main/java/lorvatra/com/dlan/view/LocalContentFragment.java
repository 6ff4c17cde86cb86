/*
 * Lets the user browse a media server's content in two levels: the root containers, then the
 * contents of one container. Browse requests go through the ContentBrowser singleton, and results
 * come back later as BrowseResultEvent on the main thread, where they replace the shared items
 * list and refresh the adapter. Tapping a container browses into it, and tapping an item stores it
 * as the current item, then opens MediaPlayActivity if a render device is selected. The back
 * button either returns to the root listing or finishes the activity, depending on
 * navigationLevel.
 */
package lorvatra.com.dlan.view;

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

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.jupnp.support.model.DIDLObject;
import org.jupnp.support.model.container.Container;
import org.jupnp.support.model.item.Item;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import lorvatra.com.dlan.MediaPlayActivity;
import lorvatra.com.dlan.R;
import lorvatra.com.dlan.core.event.BrowseResultEvent;
import lorvatra.com.dlan.core.listener.ItemClickListener;
import lorvatra.com.dlan.core.manager.ContentBrowser;
import lorvatra.com.dlan.core.manager.DeviceManager;

public class LocalContentFragment extends Fragment implements View.OnClickListener {

    ImageView backButton;
    RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;

    private List<DIDLObject> items = new ArrayList<>();
    private LocalContentAdapter adapter;

    // "0" while showing the root listing, "1" while inside a container
    private String navigationLevel = "0";

    private void browse(String id) {
        // Returns nothing; the listing arrives only through onEventBus, and only while this
        // fragment is registered.
        ContentBrowser.getInstance().browse(id);
    }

    private void setupItemClickListener() {
        adapter.setClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position, Object object) {
                if (object instanceof Container) {
                    browse(((Container) object).getId());
                    // Set as soon as the request is sent, before its result arrives.
                    navigationLevel = "1";
                } else if (object instanceof Item) {
                    if (DeviceManager.getInstance().getSelectedDevice()==null){
                        // With no render device selected, a toast is shown and the list stays
                        // unchanged.
                        Toast.makeText(getContext(),"请先选择投屏设备",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    ContentBrowser.getInstance().setCurrentItem((Item) object);
                    // Reset to "0" before playback starts, so after returning, back finishes the
                    // activity instead of re-browsing the root.
                    navigationLevel = "0";
                    startActivity(new Intent(getActivity(),MediaPlayActivity.class));
                }
            }
        });
    }

    protected void initViews(View view) {
        backButton = view.findViewById(R.id.iv_back);
        recyclerView = view.findViewById(R.id.rv_content);
        backButton.setOnClickListener(this);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        // The adapter shares this fragment's items list, so onEventBus can refill it in place.
        adapter = new LocalContentAdapter(getActivity(), items);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        setupItemClickListener();
        // Requests the root container, whose id is "0".
        browse("0");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            // Finishes when no content device is set or the root is already shown; otherwise the
            // back button browses the root again.
            if ((ContentBrowser.getInstance().getContentDevice()==null)||navigationLevel.equals("0")){
                Objects.requireNonNull(getActivity()).finish();
            }else {
                    browse("0");
                    navigationLevel = "0";
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_local_content, null);
        initViews(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so browse results sent while the fragment is
        // stopped are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(BrowseResultEvent event) {
        items.clear();
        // Containers take priority: a result holding both keeps only its containers, and a result
        // holding neither leaves the list empty.
        if (event.content.getContainers().size() > 0) {
            items.addAll(event.content.getContainers());
        } else if (event.content.getItems().size() > 0) {
            items.addAll(event.content.getItems());
        }
        adapter.refresh();
    }
}
