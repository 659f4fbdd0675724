/*
 * Lets a logged-in player pick a machine. Headers from the login or lanjut-game response fill a
 * spinner, and choosing a header sends a browse-group request for that header's machines on a
 * background thread. Replies reach the shared handler on the UI thread, where they are parsed into
 * list rows. Tapping a free row sends a pilih-mesin request through the same handler, but only
 * when the balance is positive and the password mixes letters and digits. Two mirror maps link tab
 * positions to header ids, and a per-tab flag decides what the next browse request asks for.
 */
package com.example.mobile_client;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.example.db.RecordGames;
import com.example.db.RecordGamesCollection;
import com.example.inet.IBrowseGroupMesinRequestHandler;
import com.example.inet.IPilihMesinRequestHandler;
import com.example.inet.RequestDataException;
import com.example.inet.RequestHandlerProvider;
import com.example.inet.TangkasClient2;
import com.example.uihelper.RowPilihMesin;
import com.example.veronica.DataKartuBesar;
import com.example.xml.BrowseGroupMesinRequest;
import com.example.xml.BrowseGroupMesinResponse;
import com.example.xml.DataHeaderPilihMesin;
import com.example.xml.LanjutGameResponse;
import com.example.xml.LoginResponse;
import com.example.xml.PilihMesinRequest;
import com.example.xml.ResponseReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Activity untuk memilih tabel game dari suatu grup header.
 *
 */
public class TableActivity extends Activity {
	private Spinner headerSpinner; //Tab header dari variant mesin(Di bawah group)
	private ListView lview;
	private ArrayList<HashMap>list;
	private Intent intent;
	private String message;
	private ProgressDialog progress;
	private String m_username;
	private String m_password;
	private BrowseGroupMesinResponse browseGroupResponse;
	private LoginResponse loginResponse;
	private LanjutGameResponse lanjutGameResponse;
	private ResponseReader m_responseReader = new ResponseReader();
	private RelativeLayout layout;
	/**
	 * Balance from the login or lanjut-game response, cast to int; zero or less blocks every
	 * machine pick.
	 */
	private int saldo;
	private ActivityManager m_activityManager = new ActivityManager();
	
	/**
	 * Header id to header data, filled by populateHeaderSpinner and read when building a request's
	 * size map.
	 */
	private Map<Integer, DataHeaderPilihMesin> m_mapDataHeader = 
		    new HashMap<Integer, DataHeaderPilihMesin>();
	
	private IPilihMesinRequestHandler m_pilihMesinRequestHandler;
	/**
	 * One flag per spinner tab, all true at first. handleResponse clears a tab's flag on status
	 * 201, which changes what createBrowseGroupMesinRequest sends for that tab.
	 */
	private boolean[] m_arrayViewYesterday;
	private IBrowseGroupMesinRequestHandler m_requestHandler;
	/**
	 * Header id to spinner position, with the reverse map below; both are filled in the same loop
	 * so each tab index and header id point to each other.
	 */
	private Map<Integer, Integer> m_mapHeader_Tab= 
			new HashMap<Integer, Integer>();
	
	private Map<Integer, Integer> m_mapTab_Header= 
			new HashMap<Integer, Integer>();
	
	private Map<Integer, Boolean> m_mapLoading= 
			new HashMap<Integer, Boolean>();
	
	/**
	 * Handler untuk respon Browse Group Mesin dan Pilih Mesin.
	 */
	public Handler handler = new Handler() {
		// Receives replies to both browse-group and pilih-mesin requests, since both pass this
		// handler. A message whose "forbidden" value is "forbidden" only closes the progress
		// dialog and shows a toast. Anything else is read as a browse-group response from its
		// "result" string, and the list is rebuilt for the header id it carries.
		@Override
		public void handleMessage(Message msg){
			
			if("forbidden".equals(msg.getData().getString("forbidden"))){
				progress.dismiss();
				Toast.makeText(getApplicationContext(), "Silahkan selesaikan permainan terlebih dahulu"
						, Toast.LENGTH_SHORT).show();
				return;
			}
			browseGroupResponse = m_responseReader.readBrowseGroupMesin(msg.getData().getString("result").getBytes());
			Collection<RowPilihMesin> listRowPilihMesin = browseGroupResponse.getListRowPilihMesin();
			final int idHeader = browseGroupResponse.getIdDataHeaderPilihMesin();
			// Choices are cleared before the adapter is replaced so no old selection carries over
			// to the new rows.
			lview.clearChoices();
			progress.dismiss();
			populateTableList(idHeader, listRowPilihMesin);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maintable_view);
		// Handlers come from the provider where SplashScreen registered a TangkasClient2;
		// setBrowseGroupMesinRequestHandler can replace this one later.
		m_requestHandler = RequestHandlerProvider.getBrowseGroupMesinRequestHandler();

		intent = getIntent();
		m_username = m_activityManager.getUsername();
		m_password = m_activityManager.getPassword();
		m_pilihMesinRequestHandler = RequestHandlerProvider.getPilihMesinRequestHandler();
		progress = new ProgressDialog(this);
		progress.setCanceledOnTouchOutside(false);
		headerSpinner = findViewById(R.id.tableHeaderSpinner);
		lview = findViewById(R.id.listview);
		lview.setBackgroundColor(Color.WHITE);
		TangkasClient2.currentContext = this;

		
		
		layout = findViewById(R.id.mainTableLayout);
		// Spinner item selection Listener
		headerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
				// Android also reports the initial selection once an adapter is set, so the first
				// header's machines load without a tap.
				progress.setMessage("Getting data");
				progress.show();
				loadDataMesin(position);
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
		});
		
		// Boolean.TRUE.equals treats a missing extra as false, so any intent without IsLanjutGame
		// takes the login branch.
		if(Boolean.TRUE.equals(intent.getSerializableExtra("IsLanjutGame"))){
			message = m_activityManager.getLanjutGameMessage(); //Pesan
			lanjutGameResponse = m_responseReader.readLanjutGame(message.getBytes()); //Lanjut Game Response
			saldo = (int) lanjutGameResponse.getSaldo();
			Log.d("DiTable","Lanjut punya");
			populateHeaderSpinner(lanjutGameResponse.getListDataHeaderPilihMesin());
		}
		else{
			Log.d("DiTable","Login Punya");
			message = m_activityManager.getLoginMessage(); //Pesan
			loginResponse = m_responseReader.readLogin(message.getBytes()); //Login Response
			saldo = (int) loginResponse.getSaldo();
			populateHeaderSpinner(loginResponse.getListDataHeaderPilihMesin());
		}
		
		lview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Rows are the HashMaps built in populateTableList: First holds the machine number
				// and Second the occupying user name.
				HashMap row = (HashMap)(lview.getItemAtPosition(position));
				int nomorMesin = (Integer) row.get("First");
				String hasUser = (String) row.get("Second");
				Log.d("onitemclick", String.valueOf(row.get("Second")));
				
				// Checks run in this order: balance, then occupancy, then password, so a player
				// with no balance sees only the deposit message.
				if(saldo <= 0){
					Toast.makeText(getApplicationContext(), "Maaf, deposit anda tidak mencukupi"
							, Toast.LENGTH_SHORT).show();
				} else if (hasUser!=null && !(hasUser.isEmpty()) ){
					Toast.makeText(getApplicationContext(), "Mesin sudah terisi, silahkan pilih mesin lain"
							, Toast.LENGTH_SHORT).show();
				} else {
					
					// Reads the current password from ActivityManager rather than the copy taken
					// in onCreate.
					if(validatePassword(m_activityManager.getPassword())){
						Log.d("onitemclick", "sending request");
						progress.show();
						doPilihMesinRequest(nomorMesin);
					}else {
						Toast.makeText(getApplicationContext(), "Password harus ada kombinasi angka dan huruf. "
								+ "Silahkan ganti password anda terlebih dahulu."
								, Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
	}
    @Override
    protected void onStop(){
        super.onStop();
        progress.dismiss();
    }
	// Dipanggil thread pengirim saat request gagal terkirim: tutup progress dan beri tahu user.
	private void gagalKirim(){
		// Sender threads call this, so the dialog and toast work is moved onto the UI thread,
		// which Android requires for views.
		runOnUiThread(new Runnable() { public void run() {
			progress.dismiss();
			Toast.makeText(getApplicationContext(), "Koneksi ke server gagal, silahkan coba lagi", Toast.LENGTH_SHORT).show();
		}});
	}
	public static boolean validatePassword(String pswd){
	    boolean check= false;
	    // Returns true only when the password is neither all letters nor all digits: "abc" and
	    // "123" fail, while "abc1" and "abc!" pass. A null argument throws.
	    if(!pswd.matches("[a-zA-Z]+")) {
	    	if(!pswd.matches("[0-9]+")) {
	    		
	    		check= true;
	    	}
	    }
	    return check;
	}
	
	private void doPilihMesinRequest(int nomorMesin){
		// Network I/O runs off the main thread. The reply arrives through handler, and a send
		// failure goes to gagalKirim so the dialog opened by the click listener is closed.
		final Thread sender = new Thread(){
			@Override
			public void run(){				
				PilihMesinRequest request = new PilihMesinRequest();				
				request.setUserName(m_activityManager.getUsername());
				request.setPassword(m_activityManager.getPassword());
				request.setNomorMesin(nomorMesin);
				try {
					m_pilihMesinRequestHandler.sendPilihMesin(request, handler);
				} catch (IOException e) {
					e.printStackTrace();
					gagalKirim();
				} catch (RequestDataException e) {
					e.printStackTrace();
					gagalKirim();
				}
			}
		};
		sender.start();
	}
	
	private void populateHeaderSpinner(List<DataHeaderPilihMesin> listDataHeader){
		List<String> labels= new ArrayList<String>();
		for(DataHeaderPilihMesin header : listDataHeader){
			// The tab index is the label count before adding, so positions follow list order:
			// headers with ids 12 and 15 become tabs 0 and 1, with both maps filled both ways. A
			// repeated id keeps both tabs but maps back only to the later one.
			m_mapTab_Header.put(labels.size(), header.getId());
			m_mapHeader_Tab.put(header.getId(), labels.size());
			m_mapDataHeader.put(header.getId(), header);
			// Whitespace is removed from titles, so "Grup A" shows as "GrupA".
			labels.add(header.getTitle().replaceAll("\\s+",""));
		}
		Log.d("ActivityHeader", ""+labels);
		m_arrayViewYesterday = new boolean[listDataHeader.size()];
		for(int i=0; i<m_arrayViewYesterday.length; i++){
			m_arrayViewYesterday[i] = true;
		}
		ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, labels);
		spinnerAdapter.setDropDownViewResource(R.layout.spinner_layout);
		headerSpinner.setAdapter(spinnerAdapter);
	}
	
    private void populateTableList(int idDataHeader, Collection<RowPilihMesin> listRowPilihMesin) {

        // Each call builds a fresh list and adapter, so the rows show only the latest response.
        list = new ArrayList<HashMap>();
        new DataKartuBesar();
        for (RowPilihMesin rowPilihMesin : listRowPilihMesin) {
            HashMap row = new HashMap<String, String>();


            RecordGamesCollection todayDataCollection = rowPilihMesin.getListTodayKartuBesar();
            Collection< RecordGames > listTodayDataJadi = todayDataCollection.getAll();
            showTitleJadi(listTodayDataJadi);

           
            RecordGamesCollection yesterdayDataCollection = rowPilihMesin.getListYesterdayKartuBesar();
            Collection< RecordGames > listYesterdayDataJadi= yesterdayDataCollection.getAll();
            showTitleJadi(listYesterdayDataJadi);

            // Keys match what the click listener reads. First is the machine number, Second the
            // occupying user, Third the four bonus values in brackets, and Fourth the today and
            // yesterday collections as strings joined by a slash.
            row.put("First", rowPilihMesin.getNomorMesin());
            String structString = "[ "+rowPilihMesin.getBonusSampingRoyalFlush()+", "+rowPilihMesin.getBonusSampingFiveOfAKind()+
            ", "+rowPilihMesin.getBonusSampingStraightFlush()+", "+rowPilihMesin.getBonusSampingFourOfAKind()+" ]";
            row.put("Second", rowPilihMesin.getUserName());
            row.put("Third", structString);
            row.put("Fourth", rowPilihMesin.getListTodayKartuBesar() +" / "+ rowPilihMesin.getListYesterdayKartuBesar());
 
            list.add(row);
        }
        ListViewAdapter adapter = new ListViewAdapter(this, list);
        lview.setAdapter(adapter);
    }
    /**
     * Classifies each record with isJadiKartuBesar first, and tries isJadi4k only on records it
     * rejects.
     */
    private void showTitleJadi(Collection<RecordGames> listData ){
    	for(RecordGames data: listData) {
    		if(!isJadiKartuBesar(data)) {
    			isJadi4k(data);
    		}
		}
    }
    
    /**
     * True when idJadi is 7 or idJadiExtra is 51 or 55.
     */
    private boolean isJadi4k(RecordGames data) {
    	if(data.getIdJadi()==7||data.getIdJadiExtra()==55||data.getIdJadiExtra()==51) {
			  return true;
		}else {
			return false;
		}
    }
    
    private boolean isJadiKartuBesar(RecordGames data) {
    	// idJadiExtra codes are checked first, so a match there returns true whatever idJadi
    	// holds; otherwise idJadi 8, 9 or 10 also count.
    	switch (data.getIdJadiExtra()) {
    	case 56:
    	case 57:
		case 58:
		case 52:
		case 53:
		case 54:
			return true;
    	}
    	
		switch (data.getIdJadi()) {
		case 8:
		case 9:
		case 10:
		  return true;
		
		default:
			return false;
		}
    }
    public void loadDataMesin(int tabIndex){
    	sendRequest(tabIndex);
    }
    private void sendRequest(int tabIndex) {
        // The request is built on the calling thread, so the tab's current flag is read before the
        // sender starts.
        final BrowseGroupMesinRequest request = createBrowseGroupMesinRequest(tabIndex);
        Log.d("SendBrowseGroupMesin",String.valueOf(request.getMapSizeToday()));
        final Thread sender = new Thread() {
            @Override
            public void run() {
                try {
                    m_requestHandler.sendBrowseGroupMesin(request, handler);
                } catch (IOException e) {
                    e.printStackTrace();
                    gagalKirim();
                } catch (RequestDataException e) {
                    e.printStackTrace();
                    gagalKirim();
                }
            }
        };
        sender.start();
    }
    private BrowseGroupMesinRequest createBrowseGroupMesinRequest(int indexTab){
    	Log.d("BrowseGroupMesinRequest",String.valueOf(indexTab));
    	// The index must be a tab created by populateHeaderSpinner; an unknown index yields null,
    	// and unboxing it throws.
    	int idHeader = m_mapTab_Header.get(indexTab);
    	boolean viewYesterday = m_arrayViewYesterday[indexTab];
    	// Both flags follow the tab's m_arrayViewYesterday entry. While it is true the size map
    	// stays null. Once a 201 status has cleared it, both flags are sent false and the map from
    	// createMapSizeTodayKartuBesar is attached.
    	boolean viewAllToday = viewYesterday;
    	Map <Integer, Integer> mapSize = null;
    	if(!viewAllToday){
    		mapSize = createMapSizeTodayKartuBesar(idHeader);
    	}
    	BrowseGroupMesinRequest request = new BrowseGroupMesinRequest();
    	request.setUserName(m_username);
    	// The password is always sent as an empty string in this request.
    	request.setPassword("");
    	request.setIdDataHeaderPilihMesin(idHeader);
    	request.setViewYesterday(viewYesterday);
    	request.setViewAllToday(viewAllToday);
    	request.setMapSizeToday(mapSize);
    	
    	return request;
    }
    
    private Map<Integer, Integer> createMapSizeTodayKartuBesar(int idHeader) {
    	Map<Integer, Integer> map = new HashMap<Integer, Integer>();
    	// The header comes from m_mapDataHeader, so idHeader must be one that
    	// populateHeaderSpinner stored.
    	DataHeaderPilihMesin dataHeader = m_mapDataHeader.get(idHeader);
    	for(int i=dataHeader.getBeginNomorMesin(); i<=dataHeader.getEndNomorMesin(); i++){
    	}
    	return map;
    }
    
    public void setBrowseGroupMesinRequestHandler(IBrowseGroupMesinRequestHandler requestHandler){
    	m_requestHandler = requestHandler;
    }
    
    /**
     * Both public entry points end in handleResponse.
     */
    public void handleBrowseGroupMesinResponse(BrowseGroupMesinResponse response){
    	handleResponse(response);
    }
    
    public void handleResponse(BrowseGroupMesinResponse response){
    	int status = response.getStatus();
    	// Status 201 finds the tab for the response's header and clears its view-yesterday flag,
    	// so the next request for that tab sends the today size map instead. Other statuses leave
    	// the flags unchanged.
    	if(status == 201){
    		//Case : Request jika bagian view yesterday
    		int idHeader = response.getIdDataHeaderPilihMesin();
    		int indexTab = m_mapHeader_Tab.get(idHeader);
    		m_arrayViewYesterday[indexTab] = false;
    	}
    }
	
}
