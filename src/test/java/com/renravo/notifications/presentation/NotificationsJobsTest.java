package com.renravo.notifications.presentation;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.renravo.AppHost;
import com.renravo.R;
import com.renravo.core.RenravoNotificationManager;
import com.renravo.core.db.LogDbFactory;
import com.renravo.core.factories.LogData;
import com.renravo.devices.presentation.DevicesActivity;
import com.renravo.notifications.domain.GetLogsInteractor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import rx.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NotificationsJobsTest {

    /** Events 1 to count logged a minute apart on earlier starts, the last one newest. */
    private static void logged(int count) {
        long first = System.currentTimeMillis() - count * 60000L;
        for (int i = 1; i <= count; i++) {
            RenravoNotificationManager.saveToLog(first + i * 60000L, "Event " + i, null, LogData.SOURCE.SYSTEM);
        }
    }

    @Test
    public void theLogShowsNewestFirstMoreOnScrollRefreshesAndIsDeleted() {
        AppHost.signedIn("ann@mail.test", "Ann", "Lee");
        logged(45);
        AppHost host = AppHost.start();
        host.waitFor(DevicesActivity.class, 3000);
        host.openDrawer().tap("Notifications").waitFor(NotificationsActivity.class, 1000);
        RecyclerView list = (RecyclerView) host.current().findViewById(R.id.recycler_view);
        host.runUntil(() -> list.getAdapter().getItemCount() == 20, 1000);
        assertTrue(host.screen(), host.screen().contains("\"Event 45\""));

        list.scrollBy(0, 100000);
        host.runUntil(() -> list.getAdapter().getItemCount() == 40, 1000);
        list.scrollBy(0, 100000);
        host.runUntil(() -> list.getAdapter().getItemCount() == 45, 1000);

        RenravoNotificationManager.saveToLog(System.currentTimeMillis(), "Event 46", null, LogData.SOURCE.SYSTEM);
        list.scrollToPosition(0);
        host.run(100);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(
                host.current().findViewById(R.id.swipeRefreshLayout), "mListener").onRefresh();
        host.runUntil(() -> list.getAdapter().getItemCount() == 20, 1000);
        assertTrue(host.screen(), host.screen().contains("\"Event 46\" \"") && !host.screen().contains("Event 41"));

        host.tap("Delete all").tap("Delete");
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(LogDbFactory.getList(20, 0).isEmpty());
    }

    @Test
    public void aPageIsTwentyEventsFromTheOffsetNewestFirst() {
        logged(45);
        GetLogsInteractor interactor = new GetLogsInteractor(Schedulers.immediate(), Schedulers.immediate());
        List<List<LogData>> pages = new ArrayList<>();
        for (int offset : new int[] {0, 20, 40, 45}) {
            interactor.execute(pages::add, Throwable::printStackTrace, offset);
        }
        assertEquals("Event 45", pages.get(0).get(0).getMessage());
        assertEquals("Event 25", pages.get(1).get(0).getMessage());
        assertEquals(5, pages.get(2).size());
        assertEquals("Event 1", pages.get(2).get(4).getMessage());
        assertTrue(pages.get(3).isEmpty());
    }
}
