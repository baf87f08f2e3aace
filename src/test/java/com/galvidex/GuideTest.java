/*
 * Drives the guide screens under Robolectric against a backend started once for the class,
 * asserting on visible text and on request lines counted in or read from App's log. Most tests
 * start from App.home() and walk taps, key events and touch gestures through the drawer activity,
 * checking after each step which fragment App.shown reports. Private helpers carry the shared
 * steps: course opens a course's streams, pull fakes a swipe-to-refresh, rows reads one view's
 * text from every adapter row, and shown asserts the current fragment's type before casting it.
 * Several tests take App.dispatchers before an action and hand that snapshot to App.queuesStopped
 * afterwards.
 */
package com.galvidex;

import static com.galvidex.App.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.*;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import fragments.*;

/** Motivation stories, the course guide by class, ask me, institutions, today's story, scholarships, and their rules. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {
    @BeforeClass
    public static void backend() throws Exception {
        // Runs once before any test in the class, so every request the tests make goes to the same
        // backend and its log.
        App.startBackend();
    }

    @Test
    public void motivationStories() throws Exception {
        DrawerActivity home = App.home();
        // Drawer row 6 opens the story list; the grid must hold exactly three stories before the
        // second one, position 1, is tapped.
        App.tapDrawerRow(home, 6);
        RecyclerView grid = shown(home, StoryList.class).getView().findViewById(R.id.recycler_view);
        App.idleUntil(() -> grid.getChildCount() == 3);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        App.idleUntil(() -> App.shown(home) instanceof Datestory);
        View story = shown(home, Datestory.class).getView();
        assertEquals("A doctor at twenty-four", text(story, R.id.textView14));
        assertEquals("Priya failed NEET once, kept going and now treats patients in her own town.", text(story, R.id.story));
    }

    @Test
    public void courseGuide() throws Exception {
        DrawerActivity home = App.home();
        // Counting the request line before and after lets the assertion hold however many times
        // earlier tests sent it; course() must add exactly one.
        int asked = App.count("courses.php?class=12%20(Medical)\n");
        View streams = course(home, 0).getView();
        assertEquals(asked + 1, App.count("courses.php?class=12%20(Medical)\n"));
        assertEquals("MBBS", text(streams, R.id.textView6));
        assertEquals("Five and a half years of medicine and surgery.", text(streams, R.id.text));
        // fab2 on the streams screen swaps in the eligibility fragment, read through shown so a
        // wrong screen fails with its name.
        streams.findViewById(R.id.fab2).performClick();
        assertEquals("XII with physics, chemistry and biology, 50% marks.",
                text(shown(home, IamEligibilityFrag.class).getView(), R.id.desc));
        // One back key from eligibility must land on the Iam course list, because course() asserts
        // Iam is showing when the drawer fragment is not.
        back(App.shown(home));
        // Stream rows start at position 1, position 0 being the header (see iamStreamsHeaderRow),
        // so position 2 is the second stream.
        tap(course(home, 0).getView().findViewById(R.id.listView4), 2);
        View stream = shown(home, Stream_description.class).getView();
        assertEquals("Surgery", text(stream, R.id.stream));
        assertEquals("Operative treatment.", text(stream, R.id.desc));
        stream.findViewById(R.id.fab2).performClick();
        assertEquals("Hospitals and further study (MS).", text(shown(home, StreamScopeFrag.class).getView(), R.id.desc));

        // the tapped course (B.Pharm) travels to the top 10 and the entrance exams through the "course" preferences
        home = App.home();
        course(home, 1).getView().findViewById(R.id.top10).performClick();
        ListView top = shown(home, TopInstitute.class).getView().findViewById(R.id.listView5);
        App.idleUntil(() -> top.getCount() > 0);
        // rows compares every row in adapter order, so both the set of institutes and their order
        // are checked.
        assertEquals(Arrays.asList("Pharmacy College Hisar", "Pharmacy Institute Delhi"), rows(top, R.id.textView2));
        home = App.home();
        course(home, 1).getView().findViewById(R.id.entrance).performClick();
        ListView list = shown(home, Entrance.class).getView().findViewById(R.id.listView5);
        App.idleUntil(() -> list.getCount() > 0);
        assertEquals(Arrays.asList("State Pharmacy Test", "NEET UG"), rows(list, R.id.textView2));

        // a course tapped while a refresh is on its way opens the course its row shows
        home = App.home();
        home.findViewById(R.id.course_guide).performClick();
        ListView courses = shown(home, Iam.class).getView().findViewById(R.id.listView);
        App.idleUntil(() -> courses.getCount() > 1);
        // The snapshot is paired with App.queuesStopped at the end of this block, around the
        // refresh and the tap made while it runs.
        Set<Thread> running = App.dispatchers();
        pull(courses);
        // The tap comes right after the pull, before the refreshed answer is handled, so position
        // 1 must still open the course the row shows.
        tap(courses, 1);
        assertEquals("B.Pharm", text(shown(home, IamStreams.class).getView(), R.id.textView6));
        App.queuesStopped(running);
    }

    @Test
    public void askMe() throws Exception {
        DrawerActivity home = App.home();
        home.findViewById(R.id.ask_me).performClick();
        // askList is read again on each check because the shown fragment can change while loading.
        App.idleUntil(() -> askList(home).getCount() >= 2);
        ListView queries = askList(home);
        assertTrue(rows(queries, R.id.textView25).contains("Is biology needed for pharmacy?"));
        // nanoTime makes the text unique per run, so contains matches only the row this test adds.
        String mine = "Guide query " + System.nanoTime();
        App.shown(home).getView().findViewById(R.id.fab2).performClick();
        View add = shown(home, AddQuery.class).getView();
        ((EditText) add.findViewById(R.id.editText)).setText(mine);
        // imageView13 submits the query; the wait below needs both the return to Askme and the new
        // row to be listed.
        add.findViewById(R.id.imageView13).performClick();
        App.idleUntil(() -> App.shown(home) instanceof Askme && rows(askList(home), R.id.textView25).contains(mine));
        // The list is looked up again because the Askme fragment shown now may not be the one read
        // before.
        queries = askList(home);
        View row = askRow(queries, mine);
        assertEquals("Asha Verma", text(row, R.id.textView22));
        assertEquals("XII (Medical)", text(row, R.id.textView23));

        // a query sent, then back before its answer: the answer finds the screen gone and is let be
        Set<Thread> running = App.dispatchers();
        App.shown(home).getView().findViewById(R.id.fab2).performClick();
        View left = shown(home, AddQuery.class).getView();
        // The key event goes to this fragment's view, so it must be laid out first, as back() also
        // requires.
        App.idleUntil(left::isLaidOut);
        ((EditText) left.findViewById(R.id.editText)).setText("Guide query left " + System.nanoTime());
        left.findViewById(R.id.imageView13).performClick();
        // Back is pressed straight after submitting, before the reply is processed.
        left.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(App.shown(home) instanceof Askme);
        App.queuesStopped(running);
        // After going back, the list comes from the Askme fragment now showing.
        queries = askList(home);

        String first = "Which entrance exams should I take for engineering?";
        running = App.dispatchers();
        // askRow builds a fresh row view from the adapter; performClick on its textView24 still
        // runs the listener the adapter set, opening the comments.
        askRow(queries, first).findViewById(R.id.textView24).performClick();
        App.idleUntil(() -> App.shown(home) instanceof Comment);
        View comments = App.shown(home).getView();
        assertEquals(first, text(comments, R.id.textView));
        ListView list = comments.findViewById(R.id.listView6);
        App.idleUntil(() -> list.getCount() >= 2);
        assertTrue(rows(list, R.id.comment).contains("JEE Main is the first one to plan for."));
        int before = list.getCount();
        String note = "Guide comment " + System.nanoTime();
        ((EditText) comments.findViewById(R.id.comment_text)).setText(note);
        comments.findViewById(R.id.sendbutton).performClick();
        // Exactly one more row is expected; the new comment is read at index before, so it must be
        // appended at the end.
        App.idleUntil(() -> list.getCount() == before + 1);
        assertEquals(note, rows(list, R.id.comment).get(before));
        // The send request carries the comment form-encoded, spaces as plus signs, together with
        // the first query's id and the signed-in name.
        assertTrue(App.log().contains("comment.php?query_id=1&name=Asha+Verma&comment=" + note.replace(' ', '+') + "\n"));
        // loading the comments and sending one leave no request queue running
        App.queuesStopped(running);
    }

    @Test
    public void institutions() throws Exception {
        DrawerActivity home = App.home();
        home.findViewById(R.id.sections).performClick();
        // The unqualified GridView resolves to the app's own class in this package, which beats
        // the android.widget wildcard import, so the widget is named in full.
        android.widget.GridView tiles = App.next(GridView.class).findViewById(R.id.gridView);
        App.idleUntil(() -> tiles.getChildCount() > 0);
        assertEquals("Institutions", text(tiles.getChildAt(0), R.id.tile_title));
        tiles.getChildAt(0).performClick();
        // A tile starts a new DrawerActivity, which must open on the Institutions chooser.
        DrawerActivity inst = App.next(DrawerActivity.class);
        View choose = shown(inst, Institutions.class).getView();
        // Tapping each layout brings up its checkbox list before check ticks entries in it.
        choose.findViewById(R.id.courselayout).performClick();
        choose.findViewById(R.id.statelayout).performClick();
        check(choose.findViewById(R.id.course), "B.Tech", "MBBS");
        check(choose.findViewById(R.id.state), "Karnal", "Hisar");
        String search = "getinstitutedetail.php?city=Karnal,Hisar&prog=B.Tech,MBBS\n";
        // Counted before Search so the assertion after the list loads sees exactly one new
        // identical request.
        int asked = App.count(search);
        // a relayout (a scroll, a resize) keeps the ticks, and Search stays inside the window
        choose.findViewById(R.id.course).requestLayout();
        choose.findViewById(R.id.state).requestLayout();
        // Waits until the requested relayout has run, so the visibility check reads the new
        // layout.
        App.idleUntil(() -> !choose.isLayoutRequested());
        android.graphics.Rect area = new android.graphics.Rect();
        // getGlobalVisibleRect returns false when the view is fully clipped, and the height check
        // rules out an empty visible area.
        assertTrue(choose.findViewById(R.id.submit).getGlobalVisibleRect(area));
        assertTrue(area.toString(), area.height() > 0);
        choose.findViewById(R.id.submit).performClick();

        RecyclerView list = shown(inst, Institute_List.class).getView().findViewById(R.id.recycler_view);
        App.idleUntil(() -> list.getChildCount() > 0);
        // The search goes out once even though the layout was redone before it.
        assertEquals(asked + 1, App.count(search));
        // the answer also holds Hisar Engineering Academy, which is not approved
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Karnal Institute of Technology", text(list.getChildAt(0), R.id.desc));
        assertEquals("Karnal Medical College", text(list.getChildAt(1), R.id.desc));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // App.next returns the started Institute_Detail activity; its title and fields come from
        // the tapped row.
        Institute_Detail detail = App.next(Institute_Detail.class);
        View page = detail.getWindow().getDecorView();
        assertEquals("Karnal Institute of Technology", detail.getSupportActionBar().getTitle());
        assertEquals("B.Tech", text(page, R.id.programme));
        assertEquals("GT Road\nKarnal - 132001\nEmail : info@kit.example\nPhone : 0184-2200001", text(page, R.id.contact));
        // spec4..spec6 are empty: no bullets for them
        assertEquals("\u2022Computer Science\n\n\u2022Mechanical\n\n\u2022Electrical\n\n", text(page, R.id.specification));
    }

    @Test
    public void todaysStory() throws Exception {
        DrawerActivity home = App.home();
        // The image path is counted before opening so the final check proves exactly one fetch for
        // this screen.
        int fetched = App.count("/admin/photo/story3.png");
        home.findViewById(R.id.todays_story).performClick();
        View story = shown(home, HotStory.class).getView();
        ImageView picture = story.findViewById(R.id.storyimg);
        // The drawable is set only once the image has arrived, so the wait also covers the
        // download.
        App.idleUntil(() -> picture.getDrawable() != null);
        assertEquals("The shopkeeper's son", text(story, R.id.textView14));
        assertEquals("Aman ran the family shop after school and topped his B.Com class.", text(story, R.id.story));
        assertNotNull(picture.getDrawable());
        assertEquals(fetched + 1, App.count("/admin/photo/story3.png"));
    }

    @Test
    public void scholarships() throws Exception {
        DrawerActivity home = App.home();
        // The home fragment holds the pager whose two pages are the National and State lists.
        DrawerFragment drawer = shown(home, DrawerFragment.class);
        ViewPager pager = drawer.getView().findViewById(R.id.pager);
        assertEquals("National", pager.getAdapter().getPageTitle(0));
        assertEquals("State", pager.getAdapter().getPageTitle(1));
        ListView national = tab(drawer, Central_frag.class);
        ListView state = tab(drawer, State_frag.class);
        // Both tabs load on their own; each must have rows before their contents are compared.
        App.idleUntil(() -> national.getCount() > 0 && state.getCount() > 0);
        assertEquals(Arrays.asList("National Merit Scholarship", "Girls in Science Scholarship"), rows(national, R.id.scholarship));
        assertEquals(Arrays.asList("Haryana Post Matric Scholarship", "Haryana Meritorious Student Award"), rows(state, R.id.scholarship));
        Set<Thread> running = App.dispatchers();
        // Each tab is refreshed in turn between the same dispatcher snapshot and
        // App.queuesStopped.
        refreshes(national, "scholarship.php?type=National");
        refreshes(state, "scholarship.php?type=State");
        App.queuesStopped(running);

        // Position 1 of the national list opens a separate ScholarshipDescription activity, which
        // then shows its description fragment.
        tap(national, 1);
        ScholarshipDescription desc = App.next(ScholarshipDescription.class);
        App.idleUntil(() -> App.shown(desc) instanceof Scholarship_Description_Frag);
        View page = App.shown(desc).getView();
        assertEquals("Girls in Science Scholarship", text(page, R.id.name));
        assertEquals("For girls taking science after XII.", text(page, R.id.about));
        // The two buttons swap the fragment inside the description activity, first to eligibility,
        // then to contact.
        desc.findViewById(R.id.show_eligibility).performClick();
        page = shown(desc, Eligibility_Frag.class).getView();
        assertEquals("Rs 12,000 a year and a laptop.", text(page, R.id.about));
        assertEquals("Gender : Female\nRegion :India\nClass :XII (Medical/Non-Medical)", text(page, R.id.eligibility));
        desc.findViewById(R.id.show_contact).performClick();
        String contact = text(shown(desc, Contact_Frag.class).getView(), R.id.about);
        assertTrue(contact, contact.contains("011-23000002") && contact.contains("girls@scholar.example"));
    }

    @Test
    public void iamMapsTheClassToItsNumber() throws Exception {
        DrawerActivity home = App.home();
        // Each pair maps a stored class to the encoded value expected in the request, e.g. "XII
        // (Arts)" to "12%20(Arts)"; "IX" has no mapping and is expected unchanged.
        String[][] cases = {{"X", "10"}, {"XI (Commerce)", "11%20(Commerce)"}, {"XII (Arts)", "12%20(Arts)"},
                {"XII (Non-Medical)", "12%20(Non-Medical)"}, {"IX", "IX"}};
        for (String[] c : cases) {
            // commit writes the preference synchronously, so the screen opened next reads the new
            // class.
            RuntimeEnvironment.getApplication().getSharedPreferences("user_details", Context.MODE_PRIVATE)
                    .edit().putString("class", c[0]).commit();
            String line = "courses.php?class=" + c[1] + "\n";
            int before = App.count(line);
            // course_guide is looked up on the shown fragment, so each round must start from home;
            // the back at the end of the loop returns there.
            App.shown(home).getView().findViewById(R.id.course_guide).performClick();
            ListView list = shown(home, Iam.class).getView().findViewById(R.id.listView);
            // Once the adapter is set the request has been answered, so the count must already
            // have grown.
            App.idleUntil(() -> list.getAdapter() != null);
            assertTrue(c[0], App.count(line) > before);
            back(App.shown(home));
        }
    }

    @Test
    public void iamStreamsHeaderRow() throws Exception {
        DrawerActivity home = App.home();
        ListView list = course(home, 0).getView().findViewById(R.id.listView4);
        // Three rows: a header at position 0 followed by two streams.
        assertEquals(3, list.getCount());
        assertEquals("General Medicine", text(list.getAdapter().getView(1, null, list), R.id.textView18));
        // Tapping the header opens nothing; IamStreams must still be showing.
        tap(list, 0);
        shown(home, IamStreams.class);
        tap(list, 1);
        assertEquals("General Medicine", text(shown(home, Stream_description.class).getView(), R.id.stream));
    }

    @Test
    public void instituteDetailJoinsTheSpecsItGets() throws Exception {
        // the list adapter leaves empty specs out of the intent
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Institute_Detail.class)
                .putExtra("about", "A").putExtra("prog", "P").putExtra("eligibility", "E")
                .putExtra("spec2", "Two").putExtra("spec3", "Three").putExtra("spec5", "Five").putExtra("spec6", "Six");
        Institute_Detail detail = Robolectric.buildActivity(Institute_Detail.class, intent).setup().get();
        assertEquals("\u2022Two\n\n\u2022Three\n\n\u2022Five\n\n\u2022Six",
                text(detail.getWindow().getDecorView(), R.id.specification));
    }

    /** From the home fragment: Course Guide, wait for the courses, tap one, wait for its streams. */
    private static IamStreams course(DrawerActivity home, int row) throws Exception {
        // Opens Course Guide only from the home fragment; when the Iam list already shows, as
        // after back, it is reused.
        if (App.shown(home) instanceof DrawerFragment) {
            home.findViewById(R.id.course_guide).performClick();
        }
        ListView courses = shown(home, Iam.class).getView().findViewById(R.id.listView);
        // Waits until the row to tap exists; the course list contents are checked on every call.
        App.idleUntil(() -> courses.getCount() > row);
        assertEquals(Arrays.asList("MBBS", "B.Pharm"), rows(courses, R.id.scholarship));
        tap(courses, row);
        IamStreams streams = shown(home, IamStreams.class);
        ListView list = streams.getView().findViewById(R.id.listView4);
        // More than one row is needed because row 0 is the header, not a stream.
        App.idleUntil(() -> list.getCount() > 1);
        return streams;
    }

    private static ListView askList(DrawerActivity home) {
        // Read from whatever fragment is shown, so callers get the current Askme list after a
        // screen change.
        return App.shown(home).getView().findViewById(R.id.listView);
    }

    private static View askRow(ListView list, String query) {
        // The query must be in the list: indexOf gives -1 otherwise, and the adapter is asked for
        // that position. The view returned is a new one, not the row on screen.
        return list.getAdapter().getView(rows(list, R.id.textView25).indexOf(query), null, list);
    }

    private static ListView tab(DrawerFragment drawer, Class<? extends Fragment> type) {
        // The pager pages are child fragments of the drawer fragment; the first one of the wanted
        // type supplies its list.
        for (Fragment f : drawer.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView().findViewById(R.id.listView);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not in the pager");
    }

    /**
     * Pulls the list down far enough to refresh: the request goes again, a row tapped meanwhile opens the
     * scholarship it shows, and the list stays the same.
     */
    private static void refreshes(ListView list, String request) throws Exception {
        // The rows and request count are taken first so the refresh can be shown to repeat the
        // request without changing the list.
        List<String> shown = rows(list, R.id.scholarship);
        int before = App.count(request);
        SwipeRefreshLayout swipe = pull(list);
        tap(list, 1);
        // getNextStartedActivity takes the intent the tap started, whose name extra must match the
        // row shown before the refresh.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(shown.get(1), opened.getStringExtra("name"));
        // Done only once the request was sent again and the spinner has stopped.
        App.idleUntil(() -> App.count(request) > before && !swipe.isRefreshing());
        assertFalse(swipe.isRefreshing());
        assertEquals(shown, rows(list, R.id.scholarship));
    }

    /** Pulls the list down far enough to start its refresh, as a person does. */
    private static SwipeRefreshLayout pull(ListView list) throws Exception {
        // The list's direct parent must be the SwipeRefreshLayout; the cast fails otherwise.
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) list.getParent();
        long now = SystemClock.uptimeMillis();
        float x = swipe.getWidth() / 2f;
        // Down at y 5, then thirty moves from 25 to 605 in steps of 20, each timed y ms later,
        // then up at 605: a 600 px drag, far enough to start a refresh.
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
        for (int y = 25; y <= 605; y += 20) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(now, now + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now + 700, MotionEvent.ACTION_UP, x, 605, 0));
        assertTrue(swipe.isRefreshing());
        // Robolectric draws no frames, so the spinner never reports its animation's end: report it as a frame would
        View spinner = swipe.getChildAt(0) == list ? swipe.getChildAt(1) : swipe.getChildAt(0);
        // onAnimationEnd is a protected View method, so reflection is needed to call it.
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        end.invoke(spinner);
        return swipe;
    }

    private static void check(ListView list, String... names) throws Exception {
        // Only rows already laid out as children are checked, so each name must be on screen; a
        // click toggles, so ticking a box twice clears it.
        App.idleUntil(() -> list.getChildCount() > 0);
        List<String> wanted = Arrays.asList(names);
        for (int i = 0; i < list.getChildCount(); i++) {
            CheckBox box = list.getChildAt(i).findViewById(R.id.checkBox);
            if (wanted.contains(box.getText().toString())) {
                box.performClick();
            }
        }
    }

    private static void tap(ListView list, int position) {
        // Builds a fresh row view and calls performItemClick with its item id, running the list's
        // OnItemClickListener without a touch.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
    }

    private static void back(Fragment fragment) throws Exception {
        // The key event is dispatched to the fragment's own view, which must be laid out to
        // receive it.
        App.idleUntil(() -> fragment.getView().isLaidOut());
        fragment.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    private static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        Fragment f = App.shown(activity);
        // The failure message names the fragment actually shown.
        assertTrue(type.getSimpleName() + " expected, shown: " + f, type.isInstance(f));
        return type.cast(f);
    }

    private static List<String> rows(ListView list, int id) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // Builds every row through the adapter, including rows off screen, so the list covers
            // all getCount entries.
            rows.add(text(list.getAdapter().getView(i, null, list), id));
        }
        return rows;
    }

}
