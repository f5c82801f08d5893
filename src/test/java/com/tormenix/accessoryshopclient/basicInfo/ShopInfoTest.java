/*
 * Checks the shop profile screen in two ways: opened from the Me tab for the logged-in shop's own
 * profile, and launched directly with an intent that names a repair shop by type and id. Each test
 * first passes the screen through shown, which waits until the shop name appears, and only then
 * asserts the other fields. For the own shop it also checks that tapping a store picture or the
 * contact name starts the image browser or the contact detail screen with the expected extras.
 */
package com.tormenix.accessoryshopclient.basicInfo;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tormenix.accessoryshopclient.MainActivity;
import com.tormenix.accessoryshopclient.MeTabBase;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.conversation.ContactDetailActivity;
import com.tormenix.accessoryshopclient.quotationDetail.ImageBrowserActivity;
import com.tormenix.briviviaClient.Domain.status.ShopType;

import org.junit.Test;

import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ShopInfoTest extends MeTabBase {

    @Test
    public void ownShopWithPicturesAndStaff() throws Exception {
        MainActivity main = login();
        meTab(main);
        click(main, R.id.rl_licence);
        // The other fields are read only after shown sees the name, so the asserts do not run
        // before the profile is displayed.
        ShopInfoActivity shop = shown(next(ShopInfoActivity.class), "城东汽配商行");
        assertEquals("张配件(13800000001)", text(shop, R.id.tv_contact_name));
        assertEquals("浙江省-杭州市-上城区", text(shop, R.id.tv_distrct));
        assertEquals("大众，丰田", text(shop, R.id.tv_brand_name));
        assertEquals("询报价交易数", text(shop, R.id.tv_left_count_title));
        RecyclerView pictures = (RecyclerView) shop.findViewById(R.id.rv_store_image_list);
        // Only the first picture is tapped, but the browser receives the whole list, which here
        // holds one URL built from the test server's base URL.
        click(pictures.getChildAt(0).findViewById(R.id.iv_image));
        Intent browse = nextIntent();
        assertActivity(ImageBrowserActivity.class, browse);
        assertEquals(Arrays.asList(server.url() + "files/store.jpg"), browse.getStringArrayListExtra("image_list"));
        tap(shop, "张配件");
        Intent contact = nextIntent();
        assertActivity(ContactDetailActivity.class, contact);
        // Both extras default to 0 when missing, so a missing user id or role fails these asserts
        // rather than passing by accident.
        assertEquals(1, contact.getIntExtra("user_id", 0));
        assertEquals(ShopType.ACCESSORY_SHOP.getCode(), contact.getIntExtra("user_role", 0));
    }

    @Test
    public void repairShopAndYellowPage() throws Exception {
        login();
        Intent intent = new Intent(app(), ShopInfoActivity.class);
        // These extras choose which shop the screen shows in place of the login's own: a repair
        // shop with id 101.
        intent.putExtra(ShopInfoActivity.EXTRA_SHOP_TYPE, ShopType.REPAIR_SHOP);
        intent.putExtra(ShopInfoActivity.EXTRA_SHOP_ID, 101);
        ShopInfoActivity shop = shown(launch(ShopInfoActivity.class, intent), "李记汽修厂");
        assertEquals("询价数", text(shop, R.id.tv_left_count_title));
        assertEquals("浙江省-杭州市-拱墅区", text(shop, R.id.tv_distrct));
        // For this shop type the rl_major_layout row is GONE, and the left count has its own
        // title.
        assertEquals(View.GONE, shop.findViewById(R.id.rl_major_layout).getVisibility());
        assertTrue(visibleTexts(shop.getWindow().getDecorView()).contains("李修理"));
        YellowPageActivity yellowPage = launch(YellowPageActivity.class);
        assertTrue(visibleTexts(yellowPage.getWindow().getDecorView()).contains("黄页"));
    }

    /**
     * Waits until the tv_shop_name view reads name, then returns the same activity so the call can
     * wrap launch or next.
     */
    private ShopInfoActivity shown(final ShopInfoActivity shop, final String name) throws Exception {
        waitUntil("the shop profile", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return name.equals(text(shop, R.id.tv_shop_name));
            }
        });
        return shop;
    }
}
