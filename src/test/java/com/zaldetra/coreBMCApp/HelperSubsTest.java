/*
 * Calls helper subs of suppmod, main and nametopropercase directly with the launched main
 * activity's BA and checks their output. The checks cover date and duration formatting, tag and
 * quote removal, case changes, the styled button colours, padding, border panels and two device
 * calls. setUp launches an activated host first, so the BA and the top activity exist before any
 * sub runs.
 */
package com.zaldetra.coreBMCApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.keywords.constants.Colors;

import java.util.GregorianCalendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The helper subs that code modules offer their callers, called with the running app's BA. */
@RunWith(RobolectricTestRunner.class)
public class HelperSubsTest {
    private Host host;
    private BA ba;

    @Before
    public void setUp() throws Exception {
        host = Host.activated().launch();
        // The current main activity's activityBA, which module subs take as their first argument.
        ba = main.mostCurrent.activityBA;
    }

    @After
    public void tearDown() throws Exception {
        host.close();
    }

    @Test
    public void datesAndTimes() throws Exception {
        // GregorianCalendar counts months from 0, so month 2 is March, and the result reads
        // day/month/year hour:minute.
        assertEquals("05/03/2024 07:04", suppmod._converttodate(ba, new GregorianCalendar(2024, 2, 5, 7, 4).getTimeInMillis()));
        // 3725 seconds is 1 hour, 2 minutes and 5 seconds.
        assertEquals("01:02:05", suppmod._converttotimeformat(ba, 3725));
        // 90000 seconds gives 25 hours, as the hours do not wrap at 24.
        assertEquals("25:00:00", suppmod._converttotimeformat(ba, 90000));
        // From 08:00 to 09:30 is 90 minutes; the result is a string, and it turns negative when
        // the times are swapped.
        assertEquals("90", suppmod._minutesbetweentimes(ba, "08:00:00", "09:30:00"));
        assertEquals("-90", suppmod._minutesbetweentimes(ba, "09:30:00", "08:00:00"));
    }

    @Test
    public void textCleaning() throws Exception {
        // Each tag and the &nbsp; entity become one space each, which leaves two spaces between
        // the first two words, one before and one after.
        assertEquals(" Visit  Rahim today ", suppmod._removetags(ba, "<b>Visit</b>&nbsp;Rahim<BR>today<hr/>"));
        // Single and double quotes are dropped, and the other characters stay.
        assertEquals("Rahims Store 12", suppmod._removeinvalidchar(ba, "Rahim's \"Store\" 12"));
        // Each word after a space or a dot gets an upper-case first letter and a lower-case rest;
        // an empty string stays empty.
        assertEquals("Hello World.Foo", main._tomixcase("hELLO world.foo"));
        assertEquals("", main._tomixcase(""));
        nametopropercase proper = new nametopropercase();
        proper._initialize(ba);
        // Double spaces are kept while each word's case is fixed.
        assertEquals("Md  Rahim Uddin", proper._nametopropercase("mD  rAHIM uddin"));
    }

    @Test
    public void buttonStylesAndPadding() throws Exception {
        // Each row holds the suffix of a _bs_button sub, the background it must set and the text
        // colour it must set.
        Object[][] styles = {
                {"danger", Colors.RGB(217, 83, 79), Colors.White}, {"default", Colors.White, Colors.Black},
                {"info", Colors.RGB(91, 192, 222), Colors.White}, {"primary", Colors.RGB(51, 122, 183), Colors.White},
                {"success", Colors.RGB(68, 157, 68), Colors.White}, {"warning", Colors.RGB(240, 173, 78), Colors.White}};
        for (Object[] style : styles) {
            ButtonWrapper button = button("");
            // Called by reflection as suppmod._bs_button plus the style, with BA and
            // ButtonWrapper; a missing style throws NoSuchMethodException.
            suppmod.class.getMethod("_bs_button" + style[0], BA.class, ButtonWrapper.class).invoke(null, ba, button);
            assertEquals(style[0] + " background", style[1], ((GradientDrawable) button.getObject().getBackground()).getColor().getDefaultColor());
            assertEquals(style[0] + " text", style[2], button.getObject().getCurrentTextColor());
        }
        ButtonWrapper fancy = button("");
        // As the asserts read it, the first colour is the background, the second the text colour,
        // and 8 is the corner radius; 3 and Color.RED are not checked here.
        suppmod._fancy_button(ba, fancy, Color.BLUE, Color.YELLOW, 3, 8, Color.RED);
        assertEquals(Color.BLUE, ((GradientDrawable) fancy.getObject().getBackground()).getColor().getDefaultColor());
        assertEquals(8f, ((GradientDrawable) fancy.getObject().getBackground()).getCornerRadius(), 0f);
        assertEquals(Color.YELLOW, fancy.getObject().getCurrentTextColor());

        TextView padded = fancy.getObject();
        // Padding goes in left, top, right, bottom order.
        suppmod._setpadding(ba, view(padded), 1, 2, 3, 4);
        assertEquals(List.of(1, 2, 3, 4), List.of(padded.getPaddingLeft(), padded.getPaddingTop(), padded.getPaddingRight(),
                padded.getPaddingBottom()));
    }

    @Test
    public void drawBordersPutsAPanelBehindEachButtonImageAndSpinnerNotExcluded() throws Exception {
        PanelWrapper panel = new PanelWrapper();
        panel.Initialize(ba, "");
        ImageViewWrapper image = new ImageViewWrapper();
        image.Initialize(ba, "");
        SpinnerWrapper spinner = new SpinnerWrapper();
        spinner.Initialize(ba, "");
        LabelWrapper label = new LabelWrapper();
        label.Initialize(ba, "");
        // Five views in one column, 60 apart from top 20: two buttons, an image, a spinner and a
        // label. The last button carries the tag "skip".
        ViewWrapper<?>[] views = {button("ok"), image, spinner, label, button("skip")};
        for (int i = 0; i < views.length; i++) {
            panel.AddView(views[i].getObject(), 20, 20 + 60 * i, 100, 40);
        }
        // Border width 2, colour red, and views tagged "skip" excluded.
        suppmod._draw_borders(ba, panel, 2, Color.RED, "skip");
        // 5 views plus 3 borders: the label and the skipped button get none.
        assertEquals(8, panel.getObject().getChildCount());
        // With row = 2 - i, child 0 is the spinner's border and child 2 the first button's, so the
        // borders sit ahead of the views, the last one added first.
        for (int i = 0; i < 3; i++) {
            ConcreteViewWrapper border = view(panel.getObject().getChildAt(i));
            assertEquals(Color.RED, ((ColorDrawable) border.getObject().getBackground()).getColor());
            int row = 2 - i;
            // Each border is its view grown by the width on every side. Left is 20 - 2 = 18, width
            // 100 + 4 = 104 and height 40 + 4 = 44; the spinner at top 140 gets top 138.
            assertEquals("18 " + (18 + 60 * row) + " 104 44", border.getLeft() + " " + border.getTop() + " " + border.getWidth()
                    + " " + border.getHeight());
        }
    }

    @Test
    public void deviceHelpersRunOnTheHost() throws Exception {
        suppmod._setnavigationbarcolor(ba, Colors.RGB(17, 22, 152));
        // The colour lands on the top activity's window.
        assertEquals(Colors.RGB(17, 22, 152), host.top().getWindow().getNavigationBarColor());
        // Must be true on this host.
        assertTrue(suppmod._checkforgoogleplayservices(ba));
    }

    /**
     * The tag is what _draw_borders compares with its excluded tag.
     */
    private ButtonWrapper button(String tag) {
        ButtonWrapper button = new ButtonWrapper();
        button.Initialize(ba, "");
        button.setTag(tag);
        return button;
    }

    private static ConcreteViewWrapper view(View view) {
        ConcreteViewWrapper wrapper = new ConcreteViewWrapper();
        wrapper.setObject(view);
        return wrapper;
    }
}
