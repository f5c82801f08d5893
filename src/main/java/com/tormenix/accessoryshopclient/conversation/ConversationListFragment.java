/*
 * Shows the user's conversations as a list sorted newest first, plus a connection banner and a
 * contact entry whose badge shows a new-user count. On resume it fetches rooms from
 * ConversationManager, keeps those that have a conversation, asks each conversation for its last
 * message, and posts a sort job to a background looper. The sorted copy comes back through a
 * Handler on the fragment's own thread, which replaces the shared list. mConversationList is
 * shared across threads and locked on itself for every bulk change. Views bound in onCreateView
 * and threads started in onActivityCreated must exist before onResume uses them.
 */
package com.tormenix.accessoryshopclient.conversation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;
import com.avos.avoscloud.im.v2.callback.AVIMSingleMessageQueryCallback;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.avoscloud.leanchatlib.activity.AVChatActivity;
import com.avoscloud.leanchatlib.controller.LeanchatClientEventHandler;
import com.avoscloud.leanchatlib.event.ConnectionChangeEvent;
import com.avoscloud.leanchatlib.event.ConversationItemClickEvent;
import com.avoscloud.leanchatlib.event.ImTypeMessageEvent;
import com.avoscloud.leanchatlib.model.Room;
import com.avoscloud.leanchatlib.utils.Constants;
import com.avoscloud.leanchatlib.utils.ConversationManager;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.readystatesoftware.viewbadger.BadgeView;
import com.umeng.analytics.MobclickAgent;
import com.brivivia.library.utils.DisplayUtils;
import com.brivivia.library.utils.Logger;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.common.BaseActivity;
import com.tormenix.accessoryshopclient.common.BaseFragment;
import com.tormenix.accessoryshopclient.common.RefreshTokenListener;
import com.tormenix.accessoryshopclient.conversation.adapter.ConversationListAdapter;
import com.tormenix.accessoryshopclient.utils.BriviviaCache;
import com.tormenix.briviviaClient.api.ControllerListener;
import com.tormenix.briviviaClient.response.GetNewUserCountResponse;
import com.tormenix.briviviaClient.response.token.GetTokenResponse;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class ConversationListFragment extends BaseFragment {
    /**
     * Bundle keys under which newInstance stores its two strings and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    @Bind(R.id.lv_conversation_list)
    RecyclerView lvConversationList;

    @Bind(R.id.li_network_state)
    LinearLayout liNetworkState;

    @Bind(R.id.et_search)
    EditText etSearch;

    @Bind(R.id.scroll_enquiry_list)
    PullToRefreshScrollView scrollEnquiryList;

    @Bind(R.id.iv_address_book_icon)
    ImageView ivAddressBookIcon;

    @Bind(R.id.tv_contact_text)
    TextView tvContactText;

    @Bind(R.id.li_contact_layout)
    LinearLayout liContactLayout;


    private ConversationListAdapter mListAdapter;
    private OnFragmentInteractionListener mListener;
    private ConversationManager mConversationManager;

    /**
     * Written by the room callback, the last-message callbacks and the refresh handler, and read
     * by the sort thread. Bulk clear/add and the sort snapshot all synchronize on this list, and
     * the adapter is handed this same object through setData after each change.
     */
    private final List<Room> mConversationList = new ArrayList<Room>();
    /**
     * True from onStart until onStop or onDestroy.
     */
    private boolean mIsRunning;

    /**
     * SortTask is posted as a Runnable to mSortHandler, so its run() executes on mSortThread's
     * looper instead of being started as its own thread.
     */
    private SortTask mSortTask;
    private HandlerThread mSortThread;
    private Handler mSortHandler;

    private final List<Runnable> mAsyncRunnableList = new ArrayList<Runnable>();
    private HandlerThread mAsyncThread;
    private Handler mAsyncHandler;


    private static final long PAUSE_TIME = 1000;

    private static final int MSG_SORT = 1;
    /**
     * MSG_REFRESH carries a sorted room list in obj. MSG_REFRESH_CONTACT_ICON carries a Bitmap in
     * its data Bundle under EXTRA_COUNT_ICON. mNofityHandler handles these two codes.
     */
    private static final int MSG_REFRESH = 2;
    private static final int MSG_REFRESH_CONTACT_ICON = 3;

    private BadgeView mBadgeView;

    private boolean mIsRequestNotifyAdapter;

    private static final String EXTRA_COUNT_ICON = "count_icon";

    private LinearLayoutManager mLayoutManager;

    private Bitmap mContactBitmap;

    private DisplayFormat mDisplayFormat;

    /**
     * Stores both strings in the arguments Bundle, which onCreate reads back.
     */
    public static ConversationListFragment newInstance(String param1, String param2) {
        ConversationListFragment fragment = new ConversationListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public ConversationListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Runs after onCreateView and onActivityCreated, so the bound views and mConversationManager
     * are ready. The banner is set from the current connection state on each resume, and later
     * changes arrive through onEvent(ConnectionChangeEvent). Both the room list and the new-user
     * count are fetched again every time the fragment resumes.
     */
    @Override
    public void onResume() {
        Logger.e("onResume() -- start");
        super.onResume();
        MobclickAgent.onPageStart("ConversationListFragment");

        if (LeanchatClientEventHandler.getInstance().isConnect()) {
            liNetworkState.setVisibility(View.GONE);
        } else {
            liNetworkState.setVisibility(View.VISIBLE);
        }
        updateConversationList();
        requestGetNewUserCount();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ConversationListFragment");
    }


    /**
     * EventBus delivers onEvent methods by parameter type while the fragment is registered,
     * between onCreateView and onDestroyView. This one opens the chat screen for the clicked
     * conversation id.
     */
    public void onEvent(ConversationItemClickEvent event) {
        Intent intent = new Intent(this.getActivity(), AVChatActivity.class);
        intent.putExtra(Constants.CONVERSATION_ID, event.conversationId);
        HashMap<String, String> params = new HashMap<>();
        startActivity(intent);
    }


    @Override
    public void onStart() {
        super.onStart();
        mIsRunning = true;
        getConversationToTest();
    }

    public void getConversationToTest() {

    }

    /**
     * Chains three asynchronous steps, each run only when the previous callback's exception is
     * null. It opens an IM client under a fixed id, creates a conversation with one fixed member
     * and a title, then sends a text message and logs on success. A non-null exception at any step
     * ends the chain with no further call.
     */
    public void sendMessageToJerryFromTom() {

        AVIMClient tom = AVIMClient.getInstance("Tom");

        tom.open(new AVIMClientCallback() {

            @Override

            public void done(AVIMClient avimClient, AVIMException e) {

                if (e == null) {

                    avimClient.createConversation(Arrays.asList("Jerry"), "Tom & Jerry", null, new AVIMConversationCreatedCallback() {

                        @Override

                        public void done(AVIMConversation conversation, AVIMException e) {

                            if (e == null) {

                                //创建成功，拿到了conversation对象，直接通过被感动的conversatin对象发消息

                                AVIMTextMessage message = new AVIMTextMessage();

                                message.setText("耗子，起床！");

                                conversation.sendMessage(message, new AVIMConversationCallback() {

                                    @Override

                                    public void done(AVIMException e) {

                                        if (e == null) {

                                            Log.d("Tom & Jerry", "发送成功！");

                                        }

                                    }

                                });

                            }

                        }

                    });

                }

            }

        });

    }


    @Override
    public void onStop() {
        super.onStop();

        mIsRunning = false;
    }

    /**
     * Quits both looper threads started in initData. The null checks cover a destroy that happens
     * before onActivityCreated ran.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mIsRunning = false;
        if (mSortThread != null) {
            mSortThread.quit();
        }
        if (mAsyncThread != null) {
            mAsyncThread.quit();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    /**
     * Reached through the debounced click listener that the view binder attaches to
     * li_contact_layout.
     */
    @OnClick({R.id.li_contact_layout})
    public void gotoContactList(View view) {
        Intent intent = new Intent(getContext(), ContactListActivity.class);
        startActivity(intent);

    }


    /**
     * Each Handler is built only after its HandlerThread is started, because getLooper() returns
     * null for a thread that is not alive. The contact bitmap is decoded once here so getCountIcon
     * can draw on copies of it.
     */
    private void initData() {

        mConversationManager = ConversationManager.getInstance();

        mSortThread = new HandlerThread("Sort", 5);
        mSortThread.start();
        mSortHandler = new Handler(mSortThread.getLooper());

        mSortTask = new SortTask();

        mContactBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.address_book_icon);

        mDisplayFormat = new DisplayFormat();

        mAsyncThread = new HandlerThread("conversationListFragment", 5);
        mAsyncThread.start();
        mAsyncHandler = new Handler(mAsyncThread.getLooper());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_conversation_list, container, false);
        // Must run before initView, which reads the bound fields.
        ButterKnife.bind(this, view);

        initView(view);

        // Paired with unregister in onDestroyView, so events only arrive while the views exist.
        EventBus.getDefault().register(this);
        return view;
    }



    /**
     * The adapter is given the shared list right away, so it shows whatever rooms are already
     * held. The badge is attached to tvContactText at the top right with a fixed height of 16dp
     * and a width that wraps its text.
     */
    private void initView(View view) {
        mLayoutManager = new LinearLayoutManager(getContext());
        lvConversationList.setLayoutManager(mLayoutManager);
        mListAdapter = new ConversationListAdapter(getActivity());
        lvConversationList.setAdapter(mListAdapter);
        mListAdapter.setData(mConversationList);

        mBadgeView = new BadgeView(getContext(), tvContactText);
        mBadgeView.setTextSize(12);
        mBadgeView.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dp2pix(getContext(), 16));
        mBadgeView.setLayoutParams(layoutParams);
    }

    /**
     * Forwards to the listener only when one is set; otherwise the call does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * Reloads the rooms and refreshes the list in three steps: it copies the rooms that have a
     * conversation into the shared list, requests their last messages, and then posts the sort.
     * Rooms whose getConversation() is null are dropped and never shown.
     */
    private void updateConversationList() {
        Logger.e("updateConversationList() -- start");
        mConversationManager.findAndCacheRooms(new Room.MultiRoomsCallback() {
            @Override
            public void done(List<Room> roomList, AVException e) {

                // filterException returns true only when e is null. On failure it shows a toast
                // and leaves the current list as it was.
                if (filterException(e)) {
                    synchronized (mConversationList) {
                        mConversationList.clear();
                        for (Room room : roomList) {
                            if (room.getConversation() != null) {
                                mConversationList.add(room);
                            }
                        }
                    }
                    mListAdapter.setData(mConversationList);

                    // Gets the full roomList, but skips rooms without a conversation itself.
                    updateLastMessage(roomList);
                    // The sort runs on the sort thread against a snapshot of the list filled just
                    // above.
                    mSortHandler.post(mSortTask);
                }
            }
        });
    }

    /**
     * Any new IM message triggers a full reload and re-sort of the list.
     */
    public void onEvent(ImTypeMessageEvent event) {
        updateConversationList();
    }

    /**
     * Each last-message callback stores the message on its room and refreshes only that row. The
     * index is looked up when the callback fires, because the sort may have moved the room in the
     * meantime; indexOf gives -1 when the room is no longer in the list, and then no row is
     * refreshed.
     */
    private void updateLastMessage(final List<Room> roomList) {

        List<Runnable> runnableList = new ArrayList<Runnable>();

        for (final Room room : roomList) {

            AVIMConversation conversation = room.getConversation();

            final AtomicInteger value = new AtomicInteger(0);

            if (conversation != null) {
                conversation.getLastMessage(new AVIMSingleMessageQueryCallback() {
                    @Override
                    public void done(AVIMMessage avimMessage, AVIMException e) {
                        value.set(value.addAndGet(1));

                        if (filterException(e) && avimMessage != null) {

                            room.setLastMessage(avimMessage);

                            int index = mConversationList.indexOf(room);

                            if (index >= 0) {
                                mListAdapter.notifyItemChanged(index);
                            }
                        }

                    }
                });
            }
        }
    }

    /**
     * Sorts a copy, so the caller's list is never reordered. A null input gives an empty list.
     */
    private List<Room> sortRooms(List<Room> roomList) {
        Logger.e("sortRooms() --s tart");

        List<Room> sortedRoomList = new ArrayList<>();

        if (roomList != null) {
            sortedRoomList.addAll(roomList);

            // newest first
            Collections.sort(sortedRoomList, new Comparator<Room>() {
                public int compare(Room o1, Room o2) {

                    // For example, o1 at 200 and o2 at 100 give value 100, so the method returns
                    // -1 and o1, the newer room, comes first. Equal times return 0 and keep their
                    // order, because Collections.sort is stable.
                    long value = o1.getLastModifyTime() - o2.getLastModifyTime();

                    if (value > 0) {
                        return -1;
                    } else if (value < 0) {
                        return 1;
                    }
                    return 0;
                }
            });
        }

        Logger.e("sortRooms() -- end");
        return sortedRoomList;
    }


    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * messages sent from SortTask are handled on that thread. MSG_REFRESH replaces the shared
     * list's contents under its lock, and a null obj keeps the old contents. The icon message
     * checks isAdded() before it touches the bound ImageView.
     */
    private Handler mNofityHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Logger.e("handleMessage() -- start");

            switch (msg.what) {
                case MSG_REFRESH:
                    if (msg.obj != null) {
                        synchronized (mConversationList) {
                            mConversationList.clear();
                            mConversationList.addAll((List<Room>) msg.obj);
                        }
                    }
                    Logger.e("handleMessage() -- mConversationList is " + String.valueOf(mConversationList));
                    mListAdapter.setData(mConversationList);

                    break;
                case MSG_REFRESH_CONTACT_ICON:
                    if (isAdded()) {
                        Bitmap countIcon = (Bitmap) msg.getData().getParcelable(EXTRA_COUNT_ICON);
                        ivAddressBookIcon.setImageBitmap(countIcon);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Copies the list under the lock so that sorting happens without holding it, then hands the
     * sorted copy to mNofityHandler in a MSG_REFRESH message.
     */
    private class SortTask extends Thread {
        @Override
        public void run() {

            Logger.e("SortTask() -- start");

            List<Room> snapshot;
            synchronized (mConversationList) {
                snapshot = new ArrayList<Room>(mConversationList);
            }
            List<Room> roomList = sortRooms(snapshot);
            Logger.e("SortTask() -- sortRooms()");


            mNofityHandler.obtainMessage(MSG_REFRESH, roomList).sendToTarget();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Logger.e("setUserVisibleHint() -- start");
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * A total of 0 hides the badge; any other total shows it with the text from formatCount, for
     * example 7 gives "7" and 150 gives "99+". The failure and token-expiry callbacks do nothing,
     * so the badge keeps its last state.
     */
    private class GetNewUserCountObserver implements ControllerListener<GetNewUserCountResponse> {
        @Override
        public void succeed(GetNewUserCountResponse response) {

            final int count = response.getTotalCount();
            if (count == 0) {
                mBadgeView.hide();
            } else {
                mBadgeView.show();
                mBadgeView.setText(mDisplayFormat.formatCount(count));
            }

        }

        @Override
        public void fail(int i, String s, GetNewUserCountResponse response) {

        }

        @Override
        public void accessTokenExpire(GetNewUserCountResponse response) {

        }

        @Override
        public void clientTokenExpire(GetNewUserCountResponse response) {

        }

        @Override
        public void occurException(Throwable throwable) {

        }

    }

    /**
     * Returns null when count is 0 or less or the contact bitmap is missing. Otherwise it draws
     * the contact bitmap onto a new ARGB_8888 bitmap of the same size and adds a red circle
     * touching the top-right corner, with the formatted count in white bold 10sp text. The radius
     * is the largest of half the text width plus 2, half the text height plus 2, and 10dp, so
     * short counts still get a circle at least 10dp wide.
     */
    private Bitmap getCountIcon(int count) {

        Bitmap countIcon = null;

        if (count > 0 && mContactBitmap != null) {
            //创建一个新的和SRC长度宽度一样的位图
            countIcon = Bitmap.createBitmap(mContactBitmap.getWidth(), mContactBitmap.getHeight(), Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(countIcon);

            Paint bitmapPaint = new Paint();
            bitmapPaint.setDither(true);
            bitmapPaint.setFilterBitmap(true);// 过滤一些

            Rect bitmapSrcRect = new Rect(0, 0, mContactBitmap.getWidth(), mContactBitmap.getHeight());
            Rect bitmapDestRect = new Rect(0, 0, mContactBitmap.getWidth(), mContactBitmap.getHeight());
            canvas.drawBitmap(mContactBitmap, bitmapSrcRect, bitmapDestRect, bitmapPaint);

            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);

            p.setColor(Color.WHITE);
            p.setTextSize(DisplayUtils.sp2pix(getContext(), 10));
            p.setTypeface(Typeface.DEFAULT_BOLD);

            int textWadth = (int) p.measureText(mDisplayFormat.formatCount(count));
            Paint.FontMetricsInt fontMetrics = p.getFontMetricsInt();
            int textHeight = fontMetrics.descent - fontMetrics.ascent;

            int borderHor = 2;
            int borderVer = 2;

            int textWadthWithBorder = textWadth / 2 + borderHor;
            int textHeightWithBorder = textHeight / 2 + borderVer;

            int circleRadius = Math.max(textWadthWithBorder, textHeightWithBorder);

            circleRadius = Math.max(circleRadius, DisplayUtils.dp2pix(getContext(), 10));
            int circleCenterY = circleRadius;

            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.RED);
            paint.setStyle(Paint.Style.FILL);

            canvas.drawCircle(mContactBitmap.getWidth() - circleRadius, circleCenterY, circleRadius, paint);

            // baseline that centers the text vertically in the circle
            int baseline = (circleRadius * 2 - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;

            // The text is centered on the circle's x position, and the baseline places it
            // vertically. For example, radius 20 with top -12 and bottom 3 gives (40 - 3 - 12) / 2
            // + 12 = 12 + 12 = 24.
            p.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mDisplayFormat.formatCount(count), mContactBitmap.getWidth() - circleRadius, baseline, p);
        }

        return countIcon;
    }

    /**
     * Returns true when there is no error. Otherwise it shows the exception message as a toast and
     * returns false.
     */
    protected boolean filterException(Exception e) {
        if (e != null) {
            showMessageByToast(e.getMessage());
            return false;
        }
        return true;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * When no user is logged in, it refreshes the token and calls itself again after the refresh
     * succeeds; otherwise it sends the request with the user's token. The cast requires the host
     * activity to be a BaseActivity, and any other host throws ClassCastException.
     */
    private void requestGetNewUserCount() {
        if (BriviviaCache.getsLoginUser() == null) {
            refreshToken(new RefreshTokenListener(((BaseActivity) getActivity())) {

                @Override
                public void refreshTokenSucceed(GetTokenResponse response) {
                    requestGetNewUserCount();
                }
            });
            return;
        }

        accessoryShopClientServiceAdapter.requestGetNewUserCount(BriviviaCache.getsLoginUser().getToken(), new GetNewUserCountObserver());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Unbinding nulls the view fields, and unregistering stops the onEvent handlers that use those
     * views from running afterwards.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        ButterKnife.unbind(this);

        EventBus.getDefault().unregister(this);
    }


    /**
     * Hides the banner while connected and shows it while disconnected.
     */
    public void onEvent(ConnectionChangeEvent event) {
        liNetworkState.setVisibility(event.isConnect ? View.GONE : View.VISIBLE);
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    private class DisplayFormat {

        /**
         * Negative counts give an empty string, 0 to 99 give the number itself, and 100 or more
         * give "99+". For example, -3 gives "", 42 gives "42" and 250 gives "99+".
         */
        private String formatCount(int count) {
            String numberText = "";
            if (count < 0) {
                numberText = "";
            } else if (count >= 0 && count < 100) {
                numberText = Integer.toString(count);
            } else if (count >= 100) {
                numberText = "99" + "+";
            }

            return numberText;
        }
    }
}
