/*
 * Robolectric tests of MessageActivity, opened from the care tab's message badge, with its two
 * pager pages: friend requests at index 0 and notices at index 1. Users, requests and friendships
 * come from FriendSetup helpers and the test server. Each test waits for the lists and counts that
 * load after server replies. The checks cover each page's red count, the dot on each unread row,
 * the server's is_read flags, the app-wide Constants.noReadMsgNum and the care tab badge.
 */
package com.example.weijian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.example.weijian.activity.MessageActivity;

import org.junit.Test;

import java.util.Map;

/** The message centre: friend requests and system messages, agree, read one, read all. */
public class MessageTest extends FriendSetup {

    /** Opens the messages from the care tab once its badge shows unread. */
    private MessageActivity messagesFrom(MainActivity main, String unread) {
        // Waits until the care badge is visible and holds exactly the given count, then opens the
        // message centre through its frame.
        click(main, R.id.tv_tab_care);
        View care = fragment(main, 1).getView();
        waitFor("care badge " + unread, () -> care.findViewById(R.id.tv_msg).isShown()
                && text(care, R.id.tv_msg).equals(unread));
        click(care, R.id.fl_msg);
        return next(main, MessageActivity.class);
    }

    private static boolean shown(View root, int id) {
        // isShown also needs every parent to be visible, so it is stricter than checking this
        // view's own visibility.
        return root.findViewById(id).isShown();
    }

    @Test
    public void requestListed_agreeMakesFriends_noticeReadClearsBadges() {
        // The request row below names me as its sender, so the friend logged in next has one
        // unread request from me.
        String me = phone(3, 1, 1), friend = phone(3, 1, 2);
        server.register(friend);
        member(me);
        ask(friend);
        login(friend);
        MessageActivity messages = messagesFrom(start(MainActivity.class), "1");
        assertEquals("消息中心", text(messages, R.id.tv_base_title));
        Fragment page = fragment(messages, 0);
        newView(page); // as the pager may do; the new view lists the same
        ListView requests = list(page);
        // Both the request row and the request page's red count must appear, while the notice
        // page's count stays hidden.
        waitFor("request", () -> requests.getCount() == 1 && shown(messages.getWindow().getDecorView(), R.id.tv_friend_quest_red));
        assertEquals("1", text(messages, R.id.tv_friend_quest_red));
        assertFalse(shown(messages.getWindow().getDecorView(), R.id.tv_friend_msg_red));
        View row = row(requests, 0);
        assertEquals("好友请求", text(row, R.id.tv_title));
        // The request text embeds the sender's default name and full number.
        assertEquals("用户" + me.substring(7) + "(" + me + ")请求添加您为好友", text(row, R.id.tv_content));
        assertTrue(shown(row, R.id.tv_dot));
        assertEquals("同意", text(row, R.id.tv_agree));

        // Agreeing adds the friendship on the server, turns the button into a disabled agreed
        // label, hides the row's dot and clears the request count.
        click(row, R.id.tv_agree);
        waitFor("friends", () -> server.friendsOf(friend).contains(me)
                && text(row(requests, 0), R.id.tv_agree).equals("已同意"));
        assertFalse(row(requests, 0).findViewById(R.id.tv_agree).isEnabled());
        assertFalse(shown(row(requests, 0), R.id.tv_dot));
        waitFor("badge cleared", () -> !shown(messages.getWindow().getDecorView(), R.id.tv_friend_quest_red));

        // The agreement leaves me one notice, so my care badge reads 1.
        login(me);
        MessageActivity mine = messagesFrom(start(MainActivity.class), "1");
        // Clicking the notice tab moves the pager to page 1 and shows that tab's underline.
        click(mine, R.id.ll_friend_msg);
        assertEquals(1, ((ViewPager) mine.findViewById(R.id.viewpager)).getCurrentItem());
        assertTrue(shown(mine.getWindow().getDecorView(), R.id.tv_line_friendmsg));
        ListView notices = list(fragment(mine, 1));
        waitFor("notice", () -> notices.getCount() == 1 && text(mine, R.id.tv_friend_msg_red).equals("1"));
        View notice = row(notices, 0);
        assertEquals("好友通知", text(notice, R.id.tv_title));
        assertEquals("用户" + friend.substring(7) + "已同意您的好友请求", text(notice, R.id.tv_content));
        // Notice rows have no agree button.
        assertFalse(shown(notice, R.id.tv_agree));
        // Opening a notice marks it read on the server and in the app-wide count, and removes its
        // red count and dot.
        tap(notice);
        waitFor("read", () -> !shown(mine.getWindow().getDecorView(), R.id.tv_friend_msg_red));
        assertFalse(shown(row(notices, 0), R.id.tv_dot));
        assertEquals(1, server.messagesOf(me).get(0).get("is_read"));
        assertEquals(0, Constants.noReadMsgNum);
    }

    @Test
    public void readAll_clearsBothBadgesTheCareBadgeAndTheCounts() {
        String me = phone(3, 2, 1), friend = phone(3, 2, 2), other = phone(3, 2, 3);
        befriend(me, friend); // leaves me the friend's agreement notice
        member(other);
        // The other user's request plus the agreement notice give me one unread item on each page,
        // so the care badge shows 2.
        ask(me);
        login(me);
        MainActivity main = start(MainActivity.class);
        MessageActivity messages = messagesFrom(main, "2");
        View screen = messages.getWindow().getDecorView();
        waitFor("badges", () -> shown(screen, R.id.tv_friend_quest_red) && shown(screen, R.id.tv_friend_msg_red));
        assertEquals("1", text(screen, R.id.tv_friend_quest_red));
        assertEquals("1", text(screen, R.id.tv_friend_msg_red));

        assertEquals("全部已读", text(screen, R.id.tv_base_right));
        // The title bar's right button marks every message read in one step.
        click(screen, R.id.tv_base_right);
        waitForToast("已全部设为已读");
        waitFor("badges cleared", () -> !shown(screen, R.id.tv_friend_quest_red)
                && !shown(screen, R.id.tv_friend_msg_red));
        // Every stored message of mine must carry is_read 1.
        for (Map<String, Object> m : server.messagesOf(me)) {
            assertEquals(1, m.get("is_read"));
        }
        assertEquals(0, Constants.noReadMsgNum);
        ListView notices = list(fragment(messages, 1));
        // The notice row's dot must be GONE once the page reloads, not merely hidden by a parent.
        waitFor("notice dot cleared", () -> notices.getCount() == 1
                && row(notices, 0).findViewById(R.id.tv_dot).getVisibility() == View.GONE);
        View care = fragment(main, 1).getView();
        // The care tab badge back in MainActivity clears as well.
        waitFor("care badge cleared", () -> care.findViewById(R.id.tv_msg).getVisibility() == View.GONE);
    }
}
