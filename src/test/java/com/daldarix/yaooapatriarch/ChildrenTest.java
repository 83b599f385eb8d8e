/*
 * Tests the my-children screens end to end. The Phone helper taps through the app, and each test
 * then checks the screen text and the local server's store. Most tests begin with openMyChildren,
 * which launches the app, logs in and opens the list; the invite test instead opens screens
 * directly through open with string extras. pickPicture writes a real PNG and answers the album
 * request with its file Uri, and uploaded reads an uploaded avatar back from the store. scan
 * decodes the QR code drawn in an ImageView using ZXing.
 */
package com.daldarix.yaooapatriarch;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.daldarix.yaooapatriarch.main_unit.me_children.AddChildActivity;
import com.daldarix.yaooapatriarch.main_unit.me_children.AddSchoolActivity;
import com.daldarix.yaooapatriarch.main_unit.me_children.BindSchoolActivity;
import com.daldarix.yaooapatriarch.main_unit.me_children.InviteParentActivity;
import com.daldarix.yaooapatriarch.main_unit.me_children.MyChildrenActivity;
import com.daldarix.yaooapatriarch.main_unit.me_children.OtherParentActivity;
import com.daldarix.yaooapatriarch.main_unit.me_children.QrResultActivity;
import com.daldarix.yaooapatriarch.main_unit.me_children.UpdateChildInfoActivity;
import com.daldarix.yaooapatriarch.main_unit.me_children.ViewChildActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Issue L: my children, add, remove, view and edit a child, bind a school, other parents, invite and join by QR code. */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChildrenTest extends AppTest {

    /**
     * Waits 1.5 seconds after launch, then uses AppTest's logIn, which types the number and the
     * shared password.
     */
    private void logInAs(String number) {
        phone.launch().waitSeconds(1.5);
        logIn(number);
    }

    private void openMyChildren(String number) {
        logInAs(number);
        phone.click("我").click("rl_my_child").current(MyChildrenActivity.class);
    }

    /** Picks a picture from the album as the user would: the album answers with a file Uri of a PNG. */
    private void pickPicture() throws Exception {
        // Writes a 200×150 opaque bitmap as a PNG in the cache directory; every pick overwrites
        // the same file.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF43A047);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Taps the album option, then answers with RESULT_OK and an intent whose data is the PNG's
        // file Uri.
        phone.click("从相册选择").answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
    }

    /** The uploaded picture the URL names, as the local upload host keeps it. */
    private byte[] uploaded(String url) {
        // Fails with the URL as its message unless the URL names an avatar upload. It then drops
        // everything up to and including "/files/", which is 7 characters, so
        // ".../files/avatarfile/a.png" gives the key "avatarfile/a.png".
        assertTrue(url, url.contains("/files/avatarfile/"));
        return server.store.file(url.substring(url.indexOf("/files/") + 7));
    }

    private String relation(String childID, String userID) {
        // Walks the child's parents array and returns the relationship of the link whose userID
        // matches, or null if that user isn't linked.
        for (JsonElement link : server.store.find("children", "childID", childID).getAsJsonArray("parents")) {
            if (link.getAsJsonObject().get("userID").getAsString().equals(userID)) return link.getAsJsonObject().get("relationship").getAsString();
        }
        return null;
    }

    /** Reads the QR code shown in the image view, as a phone's camera would. */
    private String scan(String id) throws Exception {
        // The drawable is expected to be a BitmapDrawable; any other kind fails the cast.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) phone.find(id)).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // Copies the pixels row by row, using the width as the stride, into ARGB ints.
        // RGBLuminanceSource turns these into brightness values, HybridBinarizer makes them black
        // and white, and QRCodeReader decodes the result to text.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    private void open(Class<? extends Activity> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // Extras come in key, value pairs, such as "child_id", "40001", and each is put as a
        // string.
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        phone.start(intent);
    }

    @Test
    public void listsMyChildren() {
        openMyChildren("13800000001");
        assertTrue(phone.shows("张小明") && phone.shows("张小红") && phone.shows("张小宝"));
        assertTrue(phone.shows("阳光实验小学") && phone.shows("明德中学") && phone.shows("未绑定"));
        // This user's list has three children, one not yet bound to a school, and 李小华 must not
        // appear among them.
        assertFalse(phone.screenText().contains("李小华"));
    }

    @Test
    public void addsAChildWithItsPhoto() throws Exception {
        // This account starts with no children, so the list shows its empty-record image.
        openMyChildren("13800000031");
        phone.find("img_no_record");
        phone.click("header_more").click("添加孩子").current(AddChildActivity.class);
        phone.click("btn_save_child_info");
        assertEquals("请输入必要信息。", phone.newToast());
        phone.type("et_child_name", "刘洋").type("et_parent_phone", "1390000").click("btn_get_qr_code");
        assertEquals("请输入正确的手机号码。", phone.newToast());
        phone.type("et_parent_phone", "13900000013").click("btn_get_qr_code");
        // Choosing 妈妈 is what later reads as relationship "2" in the store.
        phone.click("et_child_relation").click("妈妈");
        phone.click("rl_mine_icon");
        pickPicture();
        phone.type("et_qr_code", AccountTest.sms("13900000013", "verify")).click("btn_save_child_info");
        assertEquals("保存成功", phone.newToast());

        phone.current(MyChildrenActivity.class);
        assertTrue(phone.screenText(), phone.shows("刘洋") && phone.shows("明德中学"));
        // The new child is stored with studentID 30006; its avatar URL has to point at an upload
        // the store holds.
        JsonObject child = server.store.find("children", "studentID", "30006");
        assertEquals("2", relation(child.get("childID").getAsString(), "10031"));
        assertNotNull(uploaded(child.get("avatar").getAsString()));
    }

    @Test
    public void removesAChildNoSchoolBinds() {
        openMyChildren("13800000001");
        phone.longClick("张小明");
        // A child bound to a school offers no delete on a long press; the unbound 张小宝 can be
        // deleted, and its record, childID 40003, leaves the store.
        assertFalse("a bound child can't be removed", phone.shows("删除"));
        phone.longClick("张小宝").click("删除");
        assertFalse(phone.shows("张小宝"));
        assertTrue(phone.shows("张小明") && phone.shows("张小红"));
        assertNull(server.store.find("children", "childID", "40003"));
    }

    @Test
    public void viewsAChildAndChangesRelationAndPhoto() throws Exception {
        openMyChildren("13800000001");
        phone.click("张小明").current(ViewChildActivity.class);
        // The ID number shows masked; the values are checked wrapped in quotes.
        for (String shown : new String[]{"张小明", "男", "2015-05-01", "爸爸", "33010120150501****", "1", "阳光实验小学三年级(2)班"}) {
            assertTrue(shown, phone.shows("\"" + shown + "\""));
        }
        phone.click("rl_child_relation").click("妈妈");
        assertEquals("保存成功", phone.newToast());
        // Choosing a relation saves at once: user 10001's link to child 40001 becomes "2".
        assertEquals("2", relation("40001", "10001"));

        phone.click("rl_child_icon");
        pickPicture();
        assertEquals("保存成功", phone.newToast());
        assertNotNull(uploaded(server.store.find("children", "childID", "40001").get("avatar").getAsString()));
        // a child kept without an ID number shows none
        server.store.find("children", "childID", "40001").addProperty("cardNum", "");
        phone.back().click("张小明").current(ViewChildActivity.class);
        assertTrue(phone.screenText(), phone.shows("\"阳光实验小学三年级(2)班\"") && !phone.shows("****"));
    }

    @Test
    public void bindsASchoolAndFindsAnotherRecord() throws Exception {
        openMyChildren("13800000001");
        phone.click("张小宝").click("rl_bind_school").current(BindSchoolActivity.class);
        // Only the one class shows until AddSchool finds a second record through a verified phone;
        // after that both classes are listed.
        assertTrue(phone.shows("五年级(1)班") && !phone.shows("初一(3)班"));
        phone.click("header_more").current(AddSchoolActivity.class);
        assertTrue(phone.shows("张小宝"));
        phone.type("et_parent_phone", "13900000014").click("btn_get_qr_code");
        phone.type("et_qr_code", AccountTest.sms("13900000014", "verify")).click("btn_save");
        phone.current(BindSchoolActivity.class);
        assertTrue(phone.screenText(), phone.shows("五年级(1)班") && phone.shows("初一(3)班"));

        phone.click("btn_unbind_school");
        // After this tap, child 40003 has studentID 30007 and the screen shows 已绑定.
        assertEquals("30007", server.store.find("children", "childID", "40003").get("studentID").getAsString());
        assertTrue(phone.shows("已绑定"));
    }

    @Test
    public void showsTheOtherParentsWithTheirRelation() {
        openMyChildren("13800000001");
        phone.click("张小宝").click("rl_bind_parent");
        // A child with no school gets a toast instead of the other-parents screen; a bound child
        // opens it.
        assertEquals("请先绑定学校", phone.newToast());
        phone.back();
        phone.click("张小明").click("rl_bind_parent").current(OtherParentActivity.class);
        assertTrue(phone.screenText(), phone.shows("王芳") && phone.shows("妈妈"));
    }

    @Test
    public void editsTheChildsNameAndIdNumber() {
        openMyChildren("13800000001");
        phone.click("张小明").click("rl_child_name").current(UpdateChildInfoActivity.class);
        assertTrue(phone.shows("修改姓名"));
        // A name of just a space is refused, the same as an empty one.
        phone.type("et_update_text", " ").click("header_more");
        assertEquals("请填写相应信息", phone.newToast());
        phone.type("et_update_text", "张明明").click("header_more");
        assertEquals("保存成功", phone.newToast());
        phone.current(ViewChildActivity.class);
        // The saved ID number shows with its last four digits masked, so 110101201505010011 reads
        // as 11010120150501****.
        phone.click("rl_child_card_id").type("et_update_text", "110101201505010011").click("header_more");
        phone.current(ViewChildActivity.class);
        assertTrue(phone.screenText(), phone.shows("张明明") && phone.shows("11010120150501****"));
        phone.back();
        // The list shows the new name after going back.
        assertTrue(phone.shows("张明明") && !phone.shows("张小明"));
    }

    @Test
    public void invitesAFamilyMemberWhoJoinsByTheQrCode() throws Exception {
        // Logged in as 13800000001, makes invite codes for child 40002 and for child 40001, then
        // logs in as 13800000002 and passes each decoded text to QrResultActivity. The 40001
        // invite is refused because that child already has two parents, and text that isn't an
        // invite is refused as invalid. The 40002 invite needs a relation before saving, and 外婆 is
        // stored as "3" for user 10002.
        logInAs("13800000001");
        open(InviteParentActivity.class, "student_id", "30005", "campus_id", "102", "child_id", "40002");
        String invite = scan("iv_qrCard");
        open(InviteParentActivity.class, "student_id", "30001", "campus_id", "101", "child_id", "40001");
        String twoParents = scan("iv_qrCard");
        // Two backs close both invite screens before logging out.
        phone.back().back();
        phone.click("我").click("rl_setting").click("退出登录");
        logIn("13800000002");

        open(QrResultActivity.class, "result", twoParents);
        assertTrue(phone.shows("该学生已经有两位家长了"));
        phone.back();
        open(QrResultActivity.class, "result", "not a family invite");
        assertTrue(phone.shows("二维码无效,请重新扫描！"));
        phone.back();
        open(QrResultActivity.class, "result", invite);
        assertTrue(phone.shows("张小红"));
        phone.click("save");
        assertEquals("请填写关系", phone.newToast());
        phone.click("tv_child_relation").click("外婆").click("save");
        phone.current(MyChildrenActivity.class);
        assertTrue(phone.screenText(), phone.shows("张小红") && phone.shows("李小华") && phone.shows("李小雨"));
        assertEquals("3", relation("40002", "10002"));
    }
}
