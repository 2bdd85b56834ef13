/*
 * Runs the game as a full-screen MIDP canvas that switches between scenes (logo, main menu, level
 * select, game, record clearing, sound, help, about, quit and settings). A background thread runs
 * frames of about 80 ms. A frame either swaps the scene through changState, or passes the buffered
 * key to the current scene's Input, runs its Logical and repaints it at once. After each frame the
 * thread picks background music from state_Now and, inside the game, from game.now_state. At
 * startup the canvas also loads saved flags from the record store, and creatQQSMSDestAndText
 * builds a fee SMS destination and text through the QQSMS object.
 */
import com.qq.sms.QQSMS;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class MagicHouseCanvas extends Canvas implements Runnable{
	//**********************************************************************************
	public int state_Now = 0;//定义当前状态
	public int state_Next = 0; //定义下一个状态	
	//**********************************************************************************
	public final int state_Logo = 1; 	    //logo界面状态
	public final int state_Menu = 2; 	    //主菜单状态
	public final int state_Barrier = 3;     //选关状态
	public final int state_Game = 4;        //游戏中状态	
	public final int state_Clear = 5;       //清除游戏纪录界面
	public final int state_Sound = 6;       //游戏声音设定状态
	public final int state_Help = 7;        //游戏说明状态
	public final int state_About = 8;       //游戏关于界面
	public final int state_Quit = 9;        //游戏退出状态	
	public final int state_MoreGame=10;     //更多游戏状态
	public final int state_Tencent=11;      //腾讯游戏状态
	public final int state_Forum=12;        //游戏论坛状态
	public final int state_GameSet = 13;    //游戏开关设定状态
	//**********************************************************************************
	private final int timeGap=80;            //运行时间间隔
	public record_ record;                  //游戏存档读取
	public MagicHouseMidlet midLet;         //MIDLET对象
	public sound soundPlayer;               //声音对象
	public Font gameFont;                   //游戏使用字库
	private Thread thread;                  //运行线程
    //**********************************************************************************
    private Logo       logo;                //logo界面
    private SoundSet   soundSet;            //声音设定界面
    private Quit       quit;                //游戏退出界面
    private GameSet    gameSet;             //游戏设定界面
    private MainMenu   mainMenu;            //主菜单
    private About      about;               //关于游戏界面
    private Help       help;                //游戏说明界面
    private RecordClean recordClean;        //游戏存档清除界面
    private BarrierSelect barrier;          //游戏选关界面
    private Game       game;                //游戏主场景
    //**********************************************************************************
    public boolean isBreak;                 //是否挂起游戏主线程标志位
    public volatile boolean isRun;          //是否暂停游戏标志位，由另一线程的 showNotify/hideNotify 改动
    /**
     * When true, the next frame only calls changState(state_Next), and keyPressed drops keys.
     */
    public boolean isChange;                //是否转换场景标志位
    public boolean  isSound;                //是否开启声音标志位
    public static int volume=3;             //音量大小，3级0-3
    /**
     * soundWin is set once the win or fail tune has been started, so states 3 and 4 do not restart
     * it on every idle check; the menu and game tunes clear it again.
     */
    public boolean sondFist;                //第一次进入游戏播放音乐标识位
	public int mainMenuSelect=1;            //主菜单选中项,默认为1,新游戏
	public boolean soundWin;                //是否游戏胜利了
	//**********************************************************************************
	public boolean BSFirst,BCFirst;         //第一次进入选关和开关界面 
	//**********************************************************************************
    public static byte[] cheat;
    public static byte[] temp;   
	public static byte[] stor=new byte[50];
    public static boolean challenge;        //是否处于竞技模式
	//**********************************************************************************
	public static int nowBarrier=1;         //游戏选定的关数
	public static int nowChip=0;            //当前关数所需芯片数
	//**********************************************************************************
    public static int scrWidth;
    public static int scrHeight;
    /**
     * Width of one CJK character in gameFont, measured in InitFont.
     */
    public static int fontWidth;            //字库字宽
    public static int fontHeight;           //字库字高
    //**********************************************************************************
    public int keyCode;                     //键值
    public static boolean isFlashEnd = false; //Flash动画是否播放结束标志位
    public static boolean isTutorial;       //是否属于游戏教程
    public static boolean isFlash = false;  //是否正在播放Flash
    /**
     * cheatNum, sendSMSNum, allLevelActive and sendSMSActiveNum are loaded from the "cheat" store
     * by initCheat, or set to zero and false when no such store exists.
     */
    public static int cheatNum = 0;         //作弊串的长度
    public static int sendSMSNum = 0;		//已发送的短信数
    public static boolean allLevelActive = false; // 移动QQ币激活全部关卡
    public static int sendSMSActiveNum = 0;
    /**
     * Gates playback of set.mid: the settings tune is loaded on every idle check but only played
     * while this is true.
     */
    public boolean sondChange;       //修改音量是否更变
    public static byte[] tmpClockTools;
	
	
	//**********************************************************************************
	/**
	 * 构造函数，初始化数据
	 * state_Logo--->logo界面       为初始状态
	 * @param MHmidLet--主类对象
	 */
	public MagicHouseCanvas(MagicHouseMidlet MHmidLet) {
		// The order matters: record must exist before initCheat reads the store, and the thread
		// starts last so its first frame sees every field set.
		super();
		setFullScreenMode(true);  //设定为全屏模式
		midLet=MHmidLet;
		mQQSms = new QQSMS(midLet);
		// With isChange true and state_Next set to state_Logo, the first running frame builds the
		// logo scene; state_Now of 0 makes changState skip clean.
		isChange = true;
		state_Now = 0;
	    state_Next = state_Logo;
		// Frames start when showNotify sets isRun, once the MIDlet has been built and shown.
		InitFont();
		soundPlayer = new sound();
		//**********************************************************************************
		record = new record_(this);
		//**********************************************************************************
		initCheat();
		//**********************************************************************************
		startThread();
	}
	//计费SDK
	public QQSMS mQQSms;
	/**
	 * Passed to requestSMS when the fee mode is 0.
	 */
	private static final int FEE_PRICE=(int)(2);
	///////////////////////////////////////////////////////////////////////////
	//									参数配置									//
	private static final boolean SMS_FREE = false; 			//是否免费模式
	/**
	 * Outputs of creatQQSMSDestAndText, reset to "" at the start of each call.
	 */
	public String SMSDest = "";
	public String SMSText = "";
	/**
	 * Parsed as an int for getDoFeeCode and also written into the text in fee mode 0.
	 */
	private String SMSCPID = "149";
	private String SMSGameID = "002";
	private String SMSChannelID = "Z600";
	///////////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////////
	//定义计费类型对应的索引号
	public final static String[][] FEE_TYPE_AND_INDEX = {
		{"01","01"},                                            	/*芯片1*/	
		{"03","02"},                                             	/*激活码1*/                                                       ///
	}; 
	public final static int FEE_TYPE_ACTIVE_LEVEL = 0;				/*整个游戏激活码*/
	public final static int FEE_TYPE_TUTORIAL = 1;					/*教程的指令1*/
	public boolean sound_clear_control = false;	
	
	/**
	 * Fills SMSDest from sms[1] in both fee modes. In mode 0 SMSText is sms[0], then SMSCPID,
	 * SMSGameID, SMSChannelID, the QQSMS channel, term and QQ values, type, index and SMSChannelID
	 * again, all joined by single spaces. In any other mode sms[0] from getDoFeeCode is used as it
	 * is; for example, the row {"03","02"} calls getDoFeeCode(2, 149). A non-numeric index throws
	 * NumberFormatException before SMSDest is set.
	 */
	public void creatQQSMSDestAndText(String[] typeAndIndex) {
		if(mQQSms == null)
			mQQSms = new QQSMS(midLet);
		//
		String	type,index;
		String [] sms = new String[2];
		SMSDest = "";
		SMSText = "";
		type = typeAndIndex[0];
		index = typeAndIndex[1];
		
		if(mQQSms.getFeeMode() == 0){
			sms = mQQSms.requestSMS(FEE_PRICE);
		}else{
			sms = mQQSms.getDoFeeCode(Integer.parseInt(index),Integer.parseInt(SMSCPID));
		}
			
			SMSDest = sms[1];
			if(mQQSms.getFeeMode() == 0)
			{
			SMSText = sms[0] + " " + SMSCPID + " " + SMSGameID + " " + SMSChannelID+ " " + 
								mQQSms.getChannelFirst() + " " + mQQSms.getChannelSecond()+ " " +
								mQQSms.getInterChannel()+ " " + mQQSms.getTerm()+ " " + mQQSms.getQQ()+ " " +
								type + " " + index + " " +SMSChannelID;
			System.out.println(":"+mQQSms.getTerm());
			}
			else
				SMSText = sms[0];
	}
    
    
    
    
    
    
    
    
    /**
     * When the "cheat" store exists, bytes 0 to 3 give the unlock flag (only the value 1 unlocks
     * all levels), sendSMSActiveNum, cheatNum and sendSMSNum; otherwise all are zeroed. isFlash is
     * cleared either way. Needs record to be built first.
     */
    void initCheat(){
    	if (record.checkStore("cheat")) {
    		record.out( "cheat",2);
    		allLevelActive = (cheat[0]==1);
    		sendSMSActiveNum = cheat[1];
    		cheatNum = cheat[2];
    		isFlash = false;
    	    sendSMSNum = cheat[3];
	    }else{
	    	allLevelActive = false;
    		sendSMSActiveNum = 0;
    		isFlash = false;
	    	sendSMSNum = 0;
	    	cheatNum = 0;
	    }
    }
    
	//**********************************************************************************
	/**
	 * 准备运行线程
	 */
	private void startThread(){
	    // run loops only while the running thread is the one stored here, so replacing or clearing
	    // this field ends the loop.
	    thread=new Thread(this);
	    thread.start();
	}
	//**********************************************************************************
	/**
	 * 线程Run方法，属于游戏主循环每隔timeGap毫秒的时间刷新一帧
	 * 需要更换场景时本帧只更换场景，否则处理输入、逻辑并刷屏
	 */
	public void run() {
		while(Thread.currentThread() == thread){
			//游戏暂停，则跳过循环
			if(isRun){
				long starTime=System.currentTimeMillis();
			    // A scene-switch frame does no input, logic or painting, so the new scene is first
			    // drawn on the next frame.
			    if(isChange){
			    	changState(state_Next);
			    	isChange=false;
			    }
			    else{
			    	Input();
			    	Logical();
			    	// serviceRepaints blocks until paint has finished, so the painting time is
			    	// counted in GapTime.
			    	repaint();
			    	serviceRepaints();
			    }
			    //**************************************************************************
			    //声音空闲且不在更换场景时，按当前状态播放音乐
			    if(!sound.isPlay&&!isChange){
			    	if(isSound){
			    		 switch(state_Now){
						 case state_Menu:
						 case state_Barrier:
						 case state_Clear:
						 case state_Sound:
						 case state_Help:
						 case state_About:
						 case state_Quit:			
						 	soundPlayer.stopMusic();
						     soundPlayer.loadResource("/mainSound.mid",-1);
							soundPlayer.play();
							if(soundWin)
								soundWin = false;
							break;
						 case state_Game:
						 	// Game states 3 (win) and 4 (fail) play their tune once, guarded by
						 	// soundWin; 0, 1, 2 and 6 use game.mid, 5 uses the menu tune, and 7
						 	// uses set.mid.
						 	switch(game.now_state){
						 	case 0:
						 	case 1:
						 	case 2:
						 	case 6:
								soundPlayer.stopMusic();
								soundPlayer.loadResource("/game.mid",-1);
								soundPlayer.play();
								if(soundWin)
									soundWin = false;
								break;
						 	case 3://游戏过关
						 		if(!soundWin){
						 			soundPlayer.stopMusic();
									soundPlayer.loadResource("/win.mid",1);
									soundPlayer.play();
									soundWin = true;
						 		}
						 		break;
						 	case 4://游戏失败
						 		if(!soundWin){
						 			soundPlayer.stopMusic();
									soundPlayer.loadResource("/fail.mid",1);
									soundPlayer.play();
									soundWin = true;
						 		}
						 		break;
						 	case 5://退出游戏
						 		soundPlayer.stopMusic();
								soundPlayer.loadResource("/mainSound.mid",-1);
								soundPlayer.play();
								if(soundWin)
									soundWin = false;
								break;
								case 7://游戏设定
						 		soundPlayer.stopMusic();
								soundPlayer.loadResource("/set.mid",1);
								if(sondChange)
									soundPlayer.play();
								break;
						 	}
							break;
						case state_GameSet:
							soundPlayer.stopMusic();
							soundPlayer.loadResource("/set.mid",1);
							if(sondChange)
								soundPlayer.play();
							break;
						 }
			    	}
			    }
			    else if(sound.isPlay&&!isSound){
			    	soundPlayer.stopMusic();
			    	if(soundWin)
						soundWin = false;
			    }
			    //**************************************************************************
			    long GapTime=System.currentTimeMillis()-starTime;
			  
				// Sleeps only for the part of the frame that is left, keeping frames near timeGap
				// when the work is shorter.
				try{
				    if(GapTime<timeGap)
				        Thread.sleep(timeGap-GapTime);  
				}catch(Exception e){
				    System.out.println("run:"+e);
				}
			}
		}
	}
	//**********************************************************************************
	/**
	 * 绘制方法，根据状态调用各个场景子类的绘制方法
	 */
	protected synchronized void paint(Graphics g) {
		// The screen size is read on the first paint, after setFullScreenMode has taken effect in
		// the constructor.
		if(scrHeight==0){
			scrWidth=getWidth();
			scrHeight=getHeight();
		}
		// With state_Now still 0, nothing is drawn.
		switch(state_Now){
		case state_Logo:
			if(logo!=null)
			logo.Draw(g);
			break;
		case state_Menu:
			mainMenu.Draw(g);
			break;
		case state_Barrier:
			barrier.Draw(g);
			break;
		case state_Game:
		    game.Draw(g);
			break;
		case state_Clear:
			recordClean.Draw(g);
			break;
		case state_Sound:
			soundSet.Draw(g);
			break;
		case state_Help:
			help.Draw(g);
			break;
		case state_About:
			about.Draw(g);
			break;
		case state_Quit:
			quit.Draw(g);
			break;
		case state_GameSet:
			gameSet.Draw(g);
			break;
		}
	}
	//**********************************************************************************
	/**
	 * 逻辑方法，根据状态调用各个场景子类的运行逻辑方法
	 */
	private void Logical(){
		// Runs the current scene's logic once per frame, after Input on the same frame.
		switch(state_Now){
		case state_Logo:
			logo.Logical();
			break;
		case state_Menu:
			mainMenu.Logical();
			break;
		case state_Barrier:
			barrier.Logical();
			break;
		case state_Game:
		    game.Logical();
			break;
		case state_Clear:
			recordClean.Logical();
			break;
		case state_Sound:
			soundSet.Logical();
			break;
		case state_Help:
			help.Logical();
			break;
		case state_About:
			about.Logical();
			break;
		case state_Quit:
			quit.Logical();
			break;
		case state_GameSet:
			gameSet.Logical();
			break;
		}
	}
	//**********************************************************************************
	/**
	 * 输入方法，根据状态调用各个场景子类的运行输入方法
	 */
	private void Input(){
		// Hands the buffered keyCode to the current scene, where 0 means no key was pressed this
		// frame.
		switch(state_Now){
		case state_Logo:
			logo.Input(keyCode);
		break;
		case state_Menu:
			mainMenu.Input(keyCode);
		break;
		case state_Barrier:
			barrier.Input(keyCode);
		break;
		case state_Game:
			// During a Flash script, any key other than -6/-7 is swallowed. The script advances
			// one step per key, and Input then runs with keyCode 0.
			if(isTutorial){
				game.Input(keyCode);
			}else if (isFlash){
				//播放动画时只响应左右软键，其余按键推进脚本
				if(keyCode == FStatic.LEFT || keyCode == FStatic.RIGHT){
					game.Input(keyCode);
				}else if(keyCode != 0){
					keyCode = 0;
					game.script.Process();
					game.Input(keyCode);
				}
			}else{
				game.Input(keyCode);
			}
		break;
		case state_Clear:
			recordClean.Input(keyCode);
		break;
		case state_Sound:
			soundSet.Input(keyCode);
		break;
		case state_Help:
			help.Input(keyCode);
		break;
		case state_About:
			about.Input(keyCode);
		break;
		case state_Quit:
			quit.Input(keyCode);
		break;
		case state_GameSet:
			gameSet.Input(keyCode);
		break;
		}
		// Consumes the key so the same press is not handled again on the next frame.
		this.keyCode=0;
	}
	//**********************************************************************************
	/**
	 * 按键按下方法，如果场景不在更换则告诉底层当前按下的键值
	 */
	protected void keyPressed(int key) {
		// A key pressed during a switch would otherwise stay buffered and reach the new scene's
		// Input on its first frame.
		if(!isChange){
			keyCode=key;
		}
	}
	/**
	 * 释放按键方法，如果游戏存在，置为0
	 */
	protected void keyReleased(int key) {
		// Any key release clears the game's lastCode, and only if the game scene exists.
		if(game!=null)
			game.lastCode=0;
	}
	//**********************************************************************************
	/**
	 * 游戏字体设定，使用小字体
	 */
	private void InitFont(){
       // Face 0, style 0 and size 8 are Font.FACE_SYSTEM, STYLE_PLAIN and SIZE_SMALL.
       gameFont = Font.getFont(0,0,8);
       fontWidth= (byte)gameFont.charWidth('李');
       fontHeight= (byte)gameFont.getHeight();
	}
	//**********************************************************************************
	/**
	 * 场景更换方法，如果不是logo场景则先置空移除原来的场景
	 */
	public synchronized void changState(int state){
		// state_Now is 0 only before the first change, when there is no scene to clean. Each
		// scene's clean() runs and its reference is dropped before the next scene is built, so at
		// most one scene is kept alive. paint is synchronized with this, so a system paint on the
		// UI thread never sees a cleaned or missing scene.
		if(state_Now!=0){
			clean(state_Now);
			// Asks the VM to reclaim the dropped scene before the next scene allocates its
			// resources.
			System.gc();
		}
		state_Now=state;	
		switch(state){
		case state_Logo:
			if(logo==null)
				logo =new Logo(this);
			break;
		case state_Menu:
			if(mainMenu==null)
				mainMenu=new MainMenu(this);
			break;
		case state_Barrier:
			if(barrier==null)
				barrier=new BarrierSelect(this);
			break;
		case state_Game:
			if(game==null)
				game=new Game(this);
			break;
		case state_Clear:
			if(recordClean==null)
				recordClean=new RecordClean(this);
			break;
		case state_Sound:
			if(soundSet==null)
				soundSet=new SoundSet(this);
			break;
		case state_Help:
			if(help==null)
				help=new Help(this);
			break;
		case state_About:
			if(about==null)
				about=new About(this);
			break;
		case state_Quit:
			if(quit==null)
				quit=new Quit(this);
			break;
		case state_GameSet:
			if(gameSet==null)
				gameSet=new GameSet(this);
			break;
		}
	}
	//**********************************************************************************
	/**
	 * 场景清除方法
	 */
	public void clean(int state){
		// Expects the scene for the given state to exist; changState only calls this with
		// state_Now, whose scene it built.
		switch(state){
		case state_Logo:
			logo.clean();
			logo=null;
			break;
		case state_Menu:
			mainMenu.clean();
			mainMenu=null;
			break;
		case state_Barrier:
			barrier.clean();
			barrier=null;
			break;
		case state_Game:
		    game.clean();
			game=null;
			break;
		case state_Clear:
			recordClean.clean();
			recordClean=null;
			break;
		case state_Sound:
			soundSet.clean();
			soundSet=null;
			break;
		case state_Help:
			help.clean();
			help=null;
			break;
		case state_About:
			about.clean();
			about=null;
			break;
		case state_Quit:
			quit.clean();
			quit=null;
			break;
		case state_GameSet:
			gameSet.clean();
			gameSet=null;
			break;
		}
	}
	//**********************************************************************************
	/**
	 * 清除屏幕方法，使用黑色填充
	 */
	private void cleanScreen(Graphics g){
	    // Fills the whole screen with black, using the sizes recorded by paint.
	    g.setClip(0,0, scrWidth, scrHeight);
	    g.setColor(0);
	    g.fillRect(0,0, scrWidth, scrHeight);
	}
    //**********************************************************************************
	/**
	 * 退出游戏方法
	 */
	public void quit(){
		// destroyApp cleans up before notifyDestroyed, after which the platform may end the
		// MIDlet at once. Any exception from either call is caught and only printed.
		try{
			midLet.destroyApp(false);
			midLet.notifyDestroyed();
		}catch(Exception e){
			System.out.println("\u951f\u527f\u7b79\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7"+e);
		}
	}
	//**********************************************************************************
	/**
	 * 游戏重开事件
	 */
	protected void showNotify() {
		// Resumes frames in run; music is stopped here only when sound is on, while hideNotify
		// stops it in every case.
		isRun=true;
		if(isSound)
			soundPlayer.stopMusic();
	}
    //**********************************************************************************
	/**
	 * 游戏暂停事件
	 */
	protected void hideNotify() {
		isRun=false;
		soundPlayer.stopMusic();
	}
	//**********************************************************************************
}
