/*
 * Drives the post ("find") and circle screens under Robolectric and checks two things: what the
 * screens show, and the records their requests leave in the shared state read through state().
 * Each test opens a screen with start() and acts on it by clicking, typing or dragging. Where
 * follow-up work has to finish, settle() runs before the asserts. A screen opened from another one
 * is started from the intent that nextStarted() captured, so its extras come from the calling
 * screen. Tests that post, like, comment, report or delete through a screen call login() first.
 * The asserted counts depend on the seeded records, for example four posts in the feed and two of
 * them in the first category. The static helpers at the end fill comment dialogs, build list rows,
 * read texts and fetch the newest record of a collection.
 */
package com.branetra.shangmenguser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.branetra.shangmenguser.activity.AddCircleAty;
import com.branetra.shangmenguser.activity.AddReportAty;
import com.branetra.shangmenguser.activity.CircleUserAty;
import com.branetra.shangmenguser.activity.FindCommentAty;
import com.branetra.shangmenguser.activity.CircleDetailAty;
import com.branetra.shangmenguser.activity.FindAty;
import com.branetra.shangmenguser.activity.FindDetailAty;
import com.branetra.shangmenguser.activity.FindEditAty;
import com.branetra.shangmenguser.activity.MyFindAty;
import com.branetra.shangmenguser.activity.PicActivity;
import com.branetra.shangmenguser.activity.VideoPlayerActivity;
import com.branetra.shangmenguser.dialog.CallDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

/** Find posts and the circle: the feed, posting, editing, deleting, comments, likes, reports, user pages, video. */
public class FindTest extends AppTest {

    @Test
    public void browseFeedByCategoryAndOpenPost() {
        FindAty aty = start(FindAty.class);
        LinearLayout categories = aty.findViewById(R.id.ll_category);
        // The category bar has one tab per category plus the leading "all" tab, so four children
        // means three categories; the list opens unfiltered and shows every seeded post.
        assertEquals("全部 and the three categories", 4, categories.getChildCount());
        ListView list = aty.findViewById(R.id.listView);
        assertEquals(4, list.getAdapter().getCount());

        // Tapping the child at index 1 (the first real category) filters the feed to that
        // category's two posts; the category tab's own label is checked so the index matches the
        // intended category.
        click(categories.getChildAt(1));
        assertEquals("房屋租售", ((TextView) categories.getChildAt(1)).getText().toString());
        assertEquals(2, list.getAdapter().getCount());
        View row = row(list, 0);
        assertEquals("城北单间出租", text(row, R.id.tv_title));

        // An item click starts the detail screen and passes the post's id as the "id" string
        // extra; in this filtered list, row 0 is post 4.
        list.performItemClick(row, 0, 0);
        Intent next = nextStarted();
        assertEquals(FindDetailAty.class.getName(), next.getComponent().getClassName());
        assertEquals("4", next.getStringExtra("id"));
    }

    @Test
    public void pullingUpTheFeedRepeatsNoPost() {
        FindAty aty = start(FindAty.class);
        ListView list = aty.findViewById(R.id.listView);
        assertEquals(4, list.getAdapter().getCount());
        // Dragging the refresh view from 500 to 100 pulls the list up to ask for more; the next
        // page has no posts, so the count stays at 4 and nothing already shown is appended again.
        drag(aty.findViewById(R.id.refreshView), 500, 100);
        assertEquals("the next page is empty", 4, list.getAdapter().getCount());
    }

    @Test
    public void postNewFindWithPhoto() throws Exception {
        login();
        FindEditAty aty = start(FindEditAty.class);
        // The category chooser is an AlertDialog list; clicking item 1 picks the second category,
        // and settle() lets the choice finish before tv_category and the attribute rows are read.
        click(aty.findViewById(R.id.tv_category));
        AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(choose).clickOnItem(1);
        settle();
        assertEquals("二手闲置", text(aty.getWindow().getDecorView(), R.id.tv_category));
        LinearLayout attrs = aty.findViewById(R.id.ll_attrs);
        // Choosing a category builds one row per attribute in ll_attrs; in each row the second
        // child is the EditText that receives the value.
        assertEquals("the category's one attribute", 1, attrs.getChildCount());
        ((EditText) ((LinearLayout) attrs.getChildAt(0)).getChildAt(1)).setText("150");
        ((EditText) aty.findViewById(R.id.et_title)).setText("旧书架");
        ((EditText) aty.findViewById(R.id.et_content)).setText("实木，八成新");

        // Camera and storage permissions are granted before the picture tap, so the pick flow
        // below runs with them already held.
        shadowOf(aty.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(aty.findViewById(R.id.tv_add_pic));
        // In the picture dialog, tv_pic picks from the gallery: the screen starts an
        // ACTION_GET_CONTENT request for a result instead of the camera.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pic).performClick();
        Intent pick = shadowOf(aty).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // A real 20x20 PNG is written to the cache directory, so the Uri returned to the screen
        // points at a decodable image.
        File photo = new File(aty.getCacheDir(), "shelf.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The pick result is delivered as RESULT_OK with the file's Uri; settle() lets the upload
        // complete before the thumbnail count in ll_pics is checked.
        shadowOf(aty).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        settle();
        assertEquals("the uploaded photo shows", 1, ((LinearLayout) aty.findViewById(R.id.ll_pics)).getChildCount());

        // Commit finishes the screen with RESULT_OK. The saved record must carry category_id 2 for
        // the item chosen at index 1, the typed attribute value and the uploaded picture path.
        click(aty.findViewById(R.id.tv_commit));
        assertTrue(aty.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(aty).getResultCode());
        JsonObject saved = last("finds");
        assertEquals("旧书架", saved.get("title").getAsString());
        assertEquals("2", saved.get("category_id").getAsString());
        assertEquals("13800000001", saved.get("mobile").getAsString());
        assertEquals("150", saved.getAsJsonArray("attr").get(0).getAsJsonObject().get("attr_value").getAsString());
        String pic = saved.getAsJsonArray("pic").get(0).getAsString();
        assertTrue(pic, pic.contains("/img/up-"));
        // Opening the returned picture URL and reading at least one byte shows that the upload is
        // served back at that path.
        try (InputStream in = new URL(pic).openStream()) {
            assertTrue("the stand-in serves the stored upload", in.read() >= 0);
        }
    }

    @Test
    public void editAndDeleteMyPost() {
        login();
        MyFindAty aty = start(MyFindAty.class);
        ListView list = aty.findViewById(R.id.listView);
        // The logged-in user owns exactly one post (id 3), so the list holds a single row.
        assertEquals(1, list.getAdapter().getCount());
        View row = row(list, 0);
        // tv_edit only captures an intent; replaying it with start() opens the editor, which fills
        // the form from the existing post, including title and the attribute value 4500.
        click(row.findViewById(R.id.tv_edit));
        Intent edit = nextStarted();
        FindEditAty editor = start(FindEditAty.class, edit);
        assertEquals("招聘送水员两名", text(editor.getWindow().getDecorView(), R.id.et_title));
        LinearLayout attrs = editor.findViewById(R.id.ll_attrs);
        assertEquals("4500", ((EditText) ((LinearLayout) attrs.getChildAt(0)).getChildAt(1)).getText().toString());
        ((EditText) editor.findViewById(R.id.et_title)).setText("招聘送水员三名");
        // Committing an edit changes post 3 in place: the title is new and the finds collection
        // still holds four records, so editing adds no record.
        click(editor.findViewById(R.id.tv_commit));
        JsonObject find = state().get("finds", "3", "gone");
        assertEquals("招聘送水员三名", find.get("title").getAsString());
        assertEquals(4, state().list("finds").size());

        // The row built before the edit is reused for the delete. The delete tap only asks for
        // confirmation, and tv_sure in that dialog removes the record; the list then empties.
        click(row.findViewById(R.id.tv_delete));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        settle();
        assertEquals(null, state().find("finds", "id", "3"));
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void circlePostLikeCommentAndDetail() {
        login();
        // A circle post needs only content; the new record is appended to "circles", which last()
        // reads back.
        AddCircleAty add = start(AddCircleAty.class);
        ((EditText) add.findViewById(R.id.et_content)).setText("晚霞很美");
        click(add.findViewById(R.id.tv_commit));
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        assertEquals("晚霞很美", last("circles").get("content").getAsString());

        FindAty aty = start(FindAty.class);
        // tv_right switches the find screen to its circle tab; the new post comes first, followed
        // by the four seeded ones, for five rows.
        click(aty.findViewById(R.id.tv_right));
        ListView list = aty.findViewById(R.id.listView_circle);
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("晚霞很美", text(row(list, 0), R.id.tv_content));
        // Row 3 is the seeded circle with id 2, which is why the like and comment records below
        // are matched on fid "2".
        View row = row(list, 3);
        assertEquals("新买的绿植。", text(row, R.id.tv_content));
        // img_like and tv_count toggle the same like. The first tap adds one circle_praises record
        // and shows 1; the second tap removes it and shows 0.
        click(row.findViewById(R.id.img_like));
        assertEquals("1", text(row, R.id.tv_count));
        assertEquals(1, state().where("circle_praises", p -> p.get("fid").getAsString().equals("2")).size());
        click(row.findViewById(R.id.tv_count));
        assertEquals("a second tap takes the like back", "0", text(row, R.id.tv_count));
        assertEquals(0, state().where("circle_praises", p -> p.get("fid").getAsString().equals("2")).size());

        // img_comment opens the comment dialog for this circle, and the saved comment's fid is the
        // circle's id.
        click(row.findViewById(R.id.img_comment));
        commentInDialog("好看");
        assertEquals("2", last("circle_comments").get("fid").getAsString());

        // An item click opens the circle detail; started from that intent, it lists the one
        // comment just posted on circle 2.
        list.performItemClick(row, 3, 3);
        Intent next = nextStarted();
        assertEquals(CircleDetailAty.class.getName(), next.getComponent().getClassName());
        CircleDetailAty detail = start(CircleDetailAty.class, next);
        ListView comments = detail.findViewById(R.id.listView);
        assertEquals(1, comments.getAdapter().getCount());
        // Replying from a comment row stores parent_id as that comment's id, the second record of
        // circle_comments (index 1), and the detail list grows to two.
        click(row(comments, 0).findViewById(R.id.img_comment));
        commentInDialog("谢谢");
        JsonObject reply = last("circle_comments");
        assertEquals("谢谢", reply.get("content").getAsString());
        assertEquals(state().list("circle_comments").get(1).getAsJsonObject().get("id").getAsString(), reply.get("parent_id").getAsString());
        assertEquals(2, comments.getAdapter().getCount());
        assertEquals("张小明", text(row(comments, 0), R.id.tv_name));
    }

    @Test
    public void playCircleVideo() {
        FindAty aty = start(FindAty.class);
        click(aty.findViewById(R.id.tv_right));
        ListView list = aty.findViewById(R.id.listView_circle);
        // Row 1 of the circle tab is a video post, so its fl_video frame is visible; tapping the
        // frame opens the player.
        View row = row(list, 1);
        assertEquals(View.VISIBLE, row.findViewById(R.id.fl_video).getVisibility());
        click(row.findViewById(R.id.fl_video));
        Intent next = nextStarted();
        assertEquals(VideoPlayerActivity.class.getName(), next.getComponent().getClassName());
        VideoPlayerActivity player = start(VideoPlayerActivity.class, next);
        // img_play sets the video URI, which ends with the post's mp4 path, starts playback and
        // hides the img_face cover image.
        click(player.findViewById(R.id.img_play));
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.videoView));
        assertTrue(video.getVideoURIString(), video.getVideoURIString().endsWith("/img/circle-3.mp4"));
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertEquals(View.GONE, player.findViewById(R.id.img_face).getVisibility());
    }

    @Test
    public void openPostLikeCollectCallAndViewPictures() {
        login();
        FindDetailAty aty = start(FindDetailAty.class, new Intent(context(), FindDetailAty.class).putExtra("id", "1"));
        View root = aty.getWindow().getDecorView();
        assertEquals("城东两室一厅出租", text(root, R.id.tv_title));
        // The poster's mobile is shown masked, with the middle four digits replaced by stars; the
        // call dialog further down shows the full number.
        assertEquals("138****0002", text(root, R.id.tv_user_mobile));
        assertEquals(2, ((ListView) aty.findViewById(R.id.list_attrs)).getAdapter().getCount());
        View attr = row(aty.findViewById(R.id.list_attrs), 1);
        assertEquals("租金：2500元/月", text(attr, R.id.tv_name) + text(attr, R.id.tv_value));
        // The lower list shows the category's other posts and leaves out the one being viewed,
        // hence one row.
        assertEquals("the other post of the category", 1, ((ListView) aty.findViewById(R.id.listView)).getAdapter().getCount());
        assertEquals("1", text(root, R.id.tv_like_count));

        // Post 1 starts with one seeded approval. Liking adds a find_approvals record (two in all)
        // and shows 2; tapping the count takes it back to 1.
        click(aty.findViewById(R.id.img_like));
        assertEquals("2", text(root, R.id.tv_like_count));
        assertEquals(2, state().where("find_approvals", a -> a.get("find_id").getAsString().equals("1")).size());
        click(aty.findViewById(R.id.tv_like_count));
        assertEquals("a second tap takes the like back", "1", text(root, R.id.tv_like_count));

        // Collecting writes a collections record with relation_id 1 and type 2. A second detail
        // screen opened afterwards starts in the collected state, so its tap removes the record.
        click(aty.findViewById(R.id.img_collect));
        assertEquals(1, state().where("collections", c -> c.get("relation_id").getAsString().equals("1")
                && c.get("type").getAsString().equals("2")).size());
        FindDetailAty again = start(FindDetailAty.class, new Intent(context(), FindDetailAty.class).putExtra("id", "1"));
        click(again.findViewById(R.id.img_collect));
        assertEquals("collected, so the tap takes it out", 0, state().where("collections",
                c -> c.get("relation_id").getAsString().equals("1")).size());

        // tv_call opens a dialog that shows the poster's full mobile.
        click(aty.findViewById(R.id.tv_call));
        Dialog call = ShadowDialog.getLatestDialog();
        assertEquals("13800000002", ((TextView) call.findViewById(R.id.tv_mobile)).getText().toString());

        // A grid cell built at position 1 opens PicActivity with index 1 and the full list of
        // picture URLs, so the viewer can page between them.
        android.widget.GridView pics = aty.findViewById(R.id.grid_pics);
        assertEquals(2, pics.getAdapter().getCount());
        pics.getAdapter().getView(1, null, pics).findViewById(R.id.img_pic).performClick();
        Intent next = nextStarted();
        assertEquals(PicActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("index", 0));
        assertTrue(next.getStringArrayListExtra("pics").get(1).endsWith("/img/find-1b.png"));
    }

    @Test
    public void commentAndReplyOnPost() {
        login();
        FindDetailAty aty = start(FindDetailAty.class, new Intent(context(), FindDetailAty.class).putExtra("id", "1"));
        ListView comments = aty.findViewById(R.id.list_comments);
        // Post 1 has two seeded comments. A new top-level comment is saved with the session user's
        // id (1) and shown at row 0.
        assertEquals(2, comments.getAdapter().getCount());
        click(aty.findViewById(R.id.tv_comment));
        commentInDialog("还有房吗？");
        JsonObject mine = last("find_comments");
        assertEquals("还有房吗？", mine.get("content").getAsString());
        assertEquals("1", mine.get("user_id").getAsString());
        assertEquals("还有房吗？", text(row(comments, 0), R.id.tv_content));

        // With the new comment at row 0, row 2 is a seeded comment; clicking it opens a reply
        // dialog, and the reply's parent_id is that comment's id, 1.
        comments.performItemClick(row(comments, 2), 2, 2);
        commentInDialog("我也想问");
        assertEquals("1", last("find_comments").get("parent_id").getAsString());

        // The full comment screen lists all four comments, newest first. Replies read
        // "回复<name>：<text>", and replying from row 3 adds a fifth row.
        click(aty.findViewById(R.id.tv_comment_all));
        Intent all = nextStarted();
        FindCommentAty list = start(FindCommentAty.class, all);
        ListView rows = list.findViewById(R.id.listView);
        assertEquals(4, rows.getAdapter().getCount());
        assertEquals("回复王大力：我也想问", text(row(rows, 0), R.id.tv_content));
        rows.performItemClick(row(rows, 3), 3, 3);
        commentInDialog("谢谢");
        assertEquals(5, rows.getAdapter().getCount());
    }

    @Test
    public void reportPost() {
        login();
        FindDetailAty aty = start(FindDetailAty.class, new Intent(context(), FindDetailAty.class).putExtra("id", "2"));
        // img_report opens the report screen, titled "举报：" followed by the post title.
        click(aty.findViewById(R.id.img_report));
        AddReportAty report = start(AddReportAty.class, nextStarted());
        assertEquals("举报：九成新自行车转让", text(report.getWindow().getDecorView(), R.id.tv_title));
        // Committing without a reason is refused with a toast.
        click(report.findViewById(R.id.tv_commit));
        assertEquals("请选择举报原因", ShadowToast.getTextOfLatestToast());
        ((RadioGroup) report.findViewById(R.id.rg_reason)).check(1);
        ((EditText) report.findViewById(R.id.et_content)).setText("已经卖掉了");
        click(report.findViewById(R.id.tv_commit));
        assertTrue(report.isFinishing());
        JsonObject saved = last("find_reports");
        assertEquals("2", saved.get("find_id").getAsString());
        assertEquals("虚假信息：已经卖掉了", saved.get("content").getAsString());
    }

    @Test
    public void openUsersPageAndDeleteMineByMenu() {
        // Opening another user's page needs id and type 1. The tab labels carry that user's
        // counts, and the find tab lists their two posts.
        Intent intent = new Intent(context(), CircleUserAty.class).putExtra("id", "2").putExtra("type", 1)
                .putExtra("name", "李小红").putExtra("mobile", "13800000002");
        CircleUserAty other = start(CircleUserAty.class, intent);
        View root = other.getWindow().getDecorView();
        assertEquals("他的便民服务（2）", text(root, R.id.tv_left));
        assertEquals("他的聊天下（2）", text(root, R.id.tv_right));
        assertEquals(2, ((ListView) other.findViewById(R.id.listView)).getAdapter().getCount());
        click(other.findViewById(R.id.tv_right));
        ListView circles = other.findViewById(R.id.listView_circle);
        assertEquals(2, circles.getAdapter().getCount());
        assertEquals("新买的绿植。", text(row(circles, 0), R.id.tv_content));

        login();
        // With "self" set and a session present, the page shows the logged-in user's own posts,
        // and no id is needed.
        CircleUserAty mine = start(CircleUserAty.class, new Intent(context(), CircleUserAty.class).putExtra("self", 1));
        ListView finds = mine.findViewById(R.id.listView);
        assertEquals(1, finds.getAdapter().getCount());
        // Each row's second child holds swipe-menu buttons, and button 1 is delete. It asks for
        // confirmation first, and tv_sure removes post 3.
        ViewGroup menu = (ViewGroup) ((ViewGroup) row(finds, 0)).getChildAt(1);
        assertEquals("删除", ((TextView) menu.getChildAt(1)).getText().toString());
        menu.getChildAt(1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        settle();
        assertEquals(null, state().find("finds", "id", "3"));
        assertEquals(0, finds.getAdapter().getCount());
    }

    @Test
    public void pullingTheUsersCircleTabReloadsIt() {
        Intent intent = new Intent(context(), CircleUserAty.class).putExtra("id", "2").putExtra("type", 1);
        CircleUserAty aty = start(CircleUserAty.class, intent);
        click(aty.findViewById(R.id.tv_right));
        ListView circles = aty.findViewById(R.id.listView_circle);
        assertEquals(2, circles.getAdapter().getCount());
        // One of user 2's circles is removed straight from the state, so the tab still shows two
        // rows until it reloads.
        state().remove("circles", state().where("circles", c -> c.get("consumer_id").getAsString().equals("2")).get(0));
        // Dragging from 100 to 500 pulls the circle tab down, which reloads it and leaves one row.
        drag(aty.findViewById(R.id.circleRefreshView), 100, 500);
        assertEquals(1, circles.getAdapter().getCount());
    }

    @Test
    public void callOnAPostThatFailedToLoadDoesNothing() {
        login();
        // Post 999 does not load, so the screen has no poster data. The call tap then must not
        // open a CallDialog; a null latest dialog also fails instanceof.
        FindDetailAty aty = start(FindDetailAty.class, new Intent(context(), FindDetailAty.class).putExtra("id", "999"));
        click(aty.findViewById(R.id.tv_call));
        assertFalse(ShadowDialog.getLatestDialog() instanceof CallDialog);
    }

    @Test
    public void postingChecksTheForm() {
        login();
        // A title without a category is refused with a toast before anything is sent.
        FindEditAty aty = start(FindEditAty.class);
        ((EditText) aty.findViewById(R.id.et_title)).setText("标题");
        click(aty.findViewById(R.id.tv_commit));
        assertEquals("请选择分类", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Fills and commits whatever dialog was shown last, so the caller must have just opened a
     * comment dialog; settle() lets the request and the list refresh finish.
     */
    static void commentInDialog(String comment) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_content)).setText(comment);
        dialog.findViewById(R.id.tv_commit).performClick();
        settle();
    }

    /**
     * Builds a fresh row from the adapter with no recycled view, so it reflects the current data.
     * It is not the on-screen row; clicks on it work through the listeners the adapter sets.
     */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Fails with an assertion, not a NullPointerException, when the id is missing under the
     * parent.
     */
    static String text(View parent, int id) {
        TextView tv = parent.findViewById(id);
        assertNotNull(tv);
        return tv.getText().toString();
    }

    /**
     * The newest record is the last element of the collection; an empty collection makes the index
     * -1 and throws.
     */
    static JsonObject last(String collection) {
        List<JsonElement> all = state().list(collection).asList();
        return all.get(all.size() - 1).getAsJsonObject();
    }
}
