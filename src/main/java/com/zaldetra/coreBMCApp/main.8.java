package com.zaldetra.coreBMCApp;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.object.XmlLayoutBuilder;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.preferenceactivity;

import de.amberhome.objects.NavigationDrawerWrapper;
import de.amberhome.objects.TabLayoutWrapper;
import de.amberhome.objects.appcompat.ACToolbarLightWrapper;
import de.amberhome.objects.appcompat.AppCompatBase;
import de.amberhome.viewpager.AHPageContainer;
import de.amberhome.viewpager.AHViewPager;

import java.lang.ref.WeakReference;

public class main extends AppCompatActivity implements B4AActivity{
	static boolean afterFirstLayout;
	public static main mostCurrent;
	public static BA processBA;
	public static preferenceactivity.PreferenceManager _manager = null;
	public static String _sys_dev_unq_id = "";
    ActivityWrapper _activity;
	BA activityBA;
	BALayout layout;
	public NavigationDrawerWrapper _navdrawer = null;
	public LabelWrapper _lblnavheadtitle = null;
	public LabelWrapper _lblnavheadsubtitle = null;
	public AHViewPager _vp = null;
	public AHPageContainer _pc = null;
	public TabLayoutWrapper _tablayout = null;
	public ACToolbarLightWrapper _toolbar = null;
	public PanelWrapper _taskpanel = null;
	public PanelWrapper _deliverypanel = null;
	public ListViewWrapper _srvwdealer = null;
	public searchviewbm _srvwretailer = null;
	public PanelWrapper _spncontent = null;
	public SpinnerWrapper _spnarea = null;
	public SpinnerWrapper _spnpartytype = null;
	public StringBuilderWrapper _sb = null;
	public nametopropercase _nametopropercs = null;
	public gpsloctrck _gpsloctrck = null;
	public starter _starter = null;
	public suppmod _suppmod = null;

    /**
     * Activity_Create as a resumable state machine. Each case is one step; break loops on to the
     * new state, while return suspends until a WaitFor event calls resume again.
     */
    public static class ResumableSub_Activity_Create extends BA.ResumableSub {
        XmlLayoutBuilder _xml = null;
        AppCompatBase _ac = null;
        main parent;
        boolean _firsttime;

        public ResumableSub_Activity_Create(main parent, boolean firstTime) {
            this.parent = parent;
            this._firsttime = firstTime;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        break;
                    case 1:
                        // first start only: preferences, services and permissions
                        state = 10;
                        // On later creations the preferences, services, base URL and permission
                        // requests are skipped, and the flow goes straight to the layout step.
                        if (_firsttime) {
                            state = 3;
                        }
                        break;
                    case 3:
                        state = 4;
                        _createpreferencescreen();
                        break;
                    case 4:
                        state = 9;
                        // Defaults are written only when the preference store holds no entries, so
                        // after the first run the stored values are kept.
                        if (_manager.GetAll().getSize() == 0) {
                            state = 6;
                        }
                        break;
                    case 6:
                        state = 9;
                        _setdefaults();
                        break;
                    case 9:
                        state = 10;
                        suppmod._checkforgoogleplayservices(mostCurrent.activityBA);
                        starter._reqmanager._initialize(processBA, getObject(),
                                "http://" + starter._server_ip + ":" + starter._server_port);
                        starter._reqforperm.CheckAndRequest(processBA, "android.permission.ACCESS_FINE_LOCATION");
                        starter._reqforperm.CheckAndRequest(processBA, "android.permission.SEND_SMS");
                        break;
                    case 10:
                        // navigation drawer, layout and menus
                        state = 11;
                        _xml = new XmlLayoutBuilder();
                        mostCurrent._navdrawer.Initialize2(mostCurrent.activityBA, "NavDrawer",
                                (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                                        (ViewGroup) mostCurrent._activity.getObject()),
                                mostCurrent._navdrawer.getDefaultDrawerWidth(), mostCurrent._navdrawer.GRAVITY_START);
                        mostCurrent._activity.LoadLayout("PageLayout", mostCurrent.activityBA);
                        // Both toolbar items raise the "Menu" event and use size 24 white glyph
                        // bitmaps; true places them on the action bar.
                        mostCurrent._activity.AddMenuItem3(BA.ObjectToCharSequence("Refresh"), "Menu",
                                _texttobitmap(BA.ObjectToString(Common.Chr(61473)), 24.0F, Colors.White).getObject(), true);
                        mostCurrent._activity.AddMenuItem3(BA.ObjectToCharSequence("Location"), "Menu",
                                _texttobitmap(BA.ObjectToString(Common.Chr(61531)), 24.0F, Colors.White).getObject(), true);
                        mostCurrent._navdrawer.InitDrawerToggle();
                        mostCurrent._toolbar.InitMenuListener();
                        // The header title and subtitle labels belong to this layout, so they are
                        // cleared only after it is loaded.
                        mostCurrent._navdrawer.getNavigationView().LoadLayout(mostCurrent.activityBA, "navheaderLayout.bal",
                                mostCurrent._navdrawer.getDefaultHeaderHeight());
                        mostCurrent._lblnavheadtitle.setText(BA.ObjectToCharSequence(""));
                        mostCurrent._lblnavheadsubtitle.setText(BA.ObjectToCharSequence(""));
                        // Home in group 1 is the only checkable entry. Groups 2 and 3 are made
                        // non-checkable, so choosing them leaves Home marked. Order values 1000 to
                        // 2000 keep group 2 above group 3.
                        mostCurrent._navdrawer.getNavigationView().getMenu().AddWithGroup2(1, 1, 1,
                                BA.ObjectToCharSequence("Home"), _xml.GetDrawable("ic_home_black_24dp")).setChecked(true);
                        mostCurrent._navdrawer.getNavigationView().getMenu().AddWithGroup2(2, 10, 1000,
                                BA.ObjectToCharSequence("Attendance / Visit Report"), _xml.GetDrawable("ic_account_network_black_24dp"));
                        mostCurrent._navdrawer.getNavigationView().getMenu().AddWithGroup2(2, 11, 1100,
                                BA.ObjectToCharSequence("Task Manager"), _xml.GetDrawable("ic_task_black_24dp"));
                        mostCurrent._navdrawer.getNavigationView().getMenu().AddWithGroup2(2, 12, 1200,
                                BA.ObjectToCharSequence("eServices"), _xml.GetDrawable("ic_websls_black_24dp"));
                        mostCurrent._navdrawer.getNavigationView().getMenu().AddWithGroup2(2, 15, 1500,
                                BA.ObjectToCharSequence("Complain/Feedback"), _xml.GetDrawable("ic_feedback_black_24dp"));
                        mostCurrent._navdrawer.getNavigationView().getMenu().SetGroupCheckable(2, false, false);
                        mostCurrent._navdrawer.getNavigationView().getMenu().AddWithGroup2(3, 16, 1600,
                                BA.ObjectToCharSequence("Activation Status"), _xml.GetDrawable("ic_alert_black_24dp"));
                        mostCurrent._navdrawer.getNavigationView().getMenu().AddWithGroup2(3, 17, 1700,
                                BA.ObjectToCharSequence("Settings"), _xml.GetDrawable("ic_settings_black_24dp"));
                        mostCurrent._navdrawer.getNavigationView().getMenu().AddWithGroup2(3, 18, 1800,
                                BA.ObjectToCharSequence("Sync Data"), _xml.GetDrawable("ic_account_convert_black_24dp"));
                        mostCurrent._navdrawer.getNavigationView().getMenu().AddWithGroup2(3, 19, 1900,
                                BA.ObjectToCharSequence("About"), _xml.GetDrawable("ic_help_black_24dp"));
                        mostCurrent._navdrawer.getNavigationView().getMenu().AddWithGroup2(3, 20, 2000,
                                BA.ObjectToCharSequence("DB Reset [Developer]"), _xml.GetDrawable("ic_database_black_24dp"));
                        mostCurrent._navdrawer.getNavigationView().getMenu().SetGroupCheckable(3, false, false);
                        break;
                    case 11:
                        // choose how the device id is obtained
                        state = 16;
                        // An empty value or "System ID" uses the system id, and "Random ID" uses
                        // the auto id. Any other value skips both, leaving _sys_dev_unq_id at its
                        // previous value, "" in a fresh process.
                        if (_manager.GetString("devId").equals("") || _manager.GetString("devId").equals("System ID")) {
                            state = 13;
                        } else if (_manager.GetString("devId").equals("Random ID")) {
                            state = 15;
                        }
                        break;
                    case 13:
                        state = 16;
                        _sys_dev_unq_id = _getdeviceid();
                        break;
                    case 15:
                        state = 16;
                        _sys_dev_unq_id = _getdeviceautoid();
                        break;
                    case 16:
                        // pages, lists and spinners
                        state = 17;
                        Common.LogImpl("2131151", "Device ID : " + _sys_dev_unq_id, 0);
                        mostCurrent._nametopropercs._initialize(processBA);
                        mostCurrent._pc.Initialize(mostCurrent.activityBA);
                        mostCurrent._taskpanel.Initialize(mostCurrent.activityBA, "");
                        mostCurrent._taskpanel.setColor(Colors.RGB(17, 22, 152));
                        mostCurrent._pc.AddPage(mostCurrent._taskpanel.getObject(), "TASK");
                        mostCurrent._srvwdealer.Initialize(mostCurrent.activityBA, "srvwDealer");
                        mostCurrent._srvwdealer.getTwoLinesAndBitmap().Label.setTextSize(18.0F);
                        mostCurrent._srvwdealer.getTwoLinesAndBitmap().SecondLabel.setTextSize(14.0F);
                        // The dealer list spans the full width of the TASK page and 84% of the
                        // screen height.
                        mostCurrent._taskpanel.AddView(mostCurrent._srvwdealer.getObject(), 0, 0,
                                Common.PerXToCurrent(100.0F, mostCurrent.activityBA),
                                Common.PerYToCurrent(84.0F, mostCurrent.activityBA));
                        mostCurrent._deliverypanel.Initialize(mostCurrent.activityBA, "");
                        mostCurrent._deliverypanel.setColor(Colors.RGB(17, 22, 152));
                        mostCurrent._pc.AddPage(mostCurrent._deliverypanel.getObject(), "CUSTOMER / SH");
                        mostCurrent._srvwretailer._initialize(mostCurrent.activityBA, getObject(), "srvwRetailer");
                        mostCurrent._spncontent.Initialize(mostCurrent.activityBA, "spnContent");
                        mostCurrent._spnarea.Initialize(mostCurrent.activityBA, "spnArea");
                        // The two spinners stack inside the 110dip panel: area at 4 to 39dip,
                        // party type at 45 to 80dip.
                        mostCurrent._spncontent.AddView(mostCurrent._spnarea.getObject(), Common.DipToCurrent(4),
                                Common.DipToCurrent(4), Common.PerXToCurrent(98.0F, mostCurrent.activityBA),
                                Common.DipToCurrent(35));
                        mostCurrent._spnarea.setTextColor(Colors.RGB(255, 127, 80));
                        mostCurrent._spnpartytype.Initialize(mostCurrent.activityBA, "spnPartyType");
                        mostCurrent._spncontent.AddView(mostCurrent._spnpartytype.getObject(), Common.DipToCurrent(4),
                                Common.DipToCurrent(45), Common.PerXToCurrent(98.0F, mostCurrent.activityBA),
                                Common.DipToCurrent(35));
                        mostCurrent._spnpartytype.setTextColor(Colors.RGB(255, 127, 80));
                        suppmod._draw_borders(mostCurrent.activityBA, mostCurrent._spncontent, Common.DipToCurrent(2),
                                Colors.White, "");
                        mostCurrent._spncontent.setColor(Colors.RGB(17, 22, 152));
                        mostCurrent._deliverypanel.AddView(mostCurrent._spncontent.getObject(), 0, 0,
                                Common.PerXToCurrent(100.0F, mostCurrent.activityBA), Common.DipToCurrent(110));
                        // The retailer view starts at 80dip, the bottom edge of the party-type
                        // spinner, and is 70% of the screen high.
                        mostCurrent._srvwretailer._addtoparent(mostCurrent._deliverypanel, 0, Common.DipToCurrent(80),
                                Common.PerXToCurrent(100.0F, mostCurrent.activityBA),
                                Common.PerYToCurrent(70.0F, mostCurrent.activityBA));
                        mostCurrent._vp.setPageContainer(mostCurrent._pc);
                        _ac = new AppCompatBase();
                        // The tab strip takes the theme's colorPrimary rather than the fixed RGB
                        // used on the panels.
                        mostCurrent._tablayout.setColor(_ac.GetThemeAttribute(mostCurrent.activityBA, "colorPrimary"));
                        mostCurrent._tablayout.SetViewPager(mostCurrent._vp.getObject());
                        mostCurrent._sb.Initialize();
                        _fill_emp();
                        // Execution pauses here until fillingemp_complete is raised.
                        Common.WaitFor("fillingemp_complete", processBA, this, null);
                        // This replaces the 17 set at the top of the case, so on resume the order
                        // is 21, 22, 17, 20: device status comes before the location check.
                        state = 21;
                        return;
                    case 17:
                        state = 20;
                        // Location settings are pushed only when a last location exists; otherwise
                        // the flow goes straight to the database step.
                        if (gpsloctrck._lastlocation.IsInitialized()) {
                            state = 19;
                        }
                        break;
                    case 19:
                        state = 20;
                        Common.CallSubNew(processBA, gpsloctrck.getObject(), "UPDATE_LOCATION_SETT");
                        break;
                    case 20:
                        // -1 followed by break makes the loop reach case -1 and return, ending the
                        // sub. The database-structure call is queued, not run inline.
                        state = -1;
                        Common.CallSubDelayed(processBA, starter.getObject(), "Create_Basic_DB_Structure");
                        break;
                    case 21:
                        // Second pause; only after getdevstat_complete does case 22 send the flow
                        // to the location step.
                        _getdevstat();
                        Common.WaitFor("getdevstat_complete", processBA, this, null);
                        state = 22;
                        return;
                    case 22:
                        state = 17;
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Fields stay null until Initialize runs, and IsInitialized records that it has.
     */
    public static class _dbresult{
public boolean IsInitialized;
public Object Tag;
public Map Columns;
public List Rows;
public void Initialize() {
IsInitialized = true;
Tag = new Object();
Columns = new Map();
Rows = new List();
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public static class _dbcommand{
public boolean IsInitialized;
public String Name;
public Object[] Parameters;
public void Initialize() {
IsInitialized = true;
Name = "";
// Parameters starts as an empty array, so the fill loop runs zero times.
Parameters = new Object[(int) (0)];
for (int i0 = 0;i0 < Parameters.length;i0++) {
Parameters[i0] = new Object();
}
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}

	/**
	 * Posted resume. It holds the activity weakly so a pending message does not keep a finished
	 * instance alive, and it is dropped if another instance has become current.
	 */
	private static class ResumeMessage implements Runnable {
		private final WeakReference<Activity> activity;
		public ResumeMessage(Activity activity) {
			this.activity = new WeakReference<Activity>(activity);
		}
		@Override
		public void run() {
			main mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
            // The check is repeated so activity_resume is raised only on the instance that is
            // still current.
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);	
		}
	}

    private class HandleKeyDelayed implements Runnable {
    	int kc;
		@Override
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			// A null result, meaning no handler, or true counts as handled.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == 4) {
            	finish();
                return true;
            }
            return false;
		}
    	
    }

    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
    	private final String eventName;
    	public B4AMenuItemsClickListener(String eventName) {
    		this.eventName = eventName;
    	}
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			// The sender is the item title, and "_click" is appended to the event name, so "Menu"
			// becomes "Menu_click". The click is always reported as handled.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
    }

    // polls until the root layout has a size, then fixes it and runs the after-layout step once
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            // Polling stops once the step has run or when no activity is current.
            if (afterFirstLayout || mostCurrent == null)
                return;
            // A width of 0 means the layout has not been measured yet; this retries every 5 ms
            // until it has.
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
            // The layout params are pinned to the first measured size.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            // The flag is set before the call, so any WaitFor still queued exits at once and the
            // after-layout step runs only once.
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }
}
