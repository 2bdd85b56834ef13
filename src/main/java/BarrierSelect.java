/*
 * Runs the room-selection screen as a state machine keyed by now_state, which decides what Logical
 * advances each tick, what Input does with a key and what Draw paints. State 0 loads art one step
 * per tick through load(); one of those steps builds a 6×4 room grid from a resource file and from
 * the saved progress in MagicHouseCanvas.stor. In state 1 the player walks a character between
 * linked rooms and enters an open one. Other states show a first-visit story dialog (2), offer to
 * resume an unfinished saved room (3), or run an SMS purchase flow (4, 5, 6, 100, 101), which
 * Logical drives by polling the result code of a SmsSent instance. Input only changes indices and
 * flags; the walk animation advances inside drawRoom, so Draw must run for isMove to clear, and
 * the screen is left by setting mainCanvas.state_Next and isChange.
 */
import java.io.InputStream;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BarrierSelect {
	//标志变量，声音临时关闭
	private boolean Sound_intval_control = false;
	public MagicHouseCanvas mainCanvas;
	
	//加载图片变量
	private Image role;							//角色走动
	private Image loading;						//加载
	private Image angel;						//精灵
	private Image BG;							//大背景
	private Image BGdown;						//大下背景
	private Image BGtop;						//大上背景
	private Image BGright;						//大右背景
	private Image BGleft;						//大左背景
	private Image optK; 						//上层窗口
	private Image room;							//房间
	private Image smallWing;					//房顶 
	private Image wheelBig;						//底图转轮 大
	private Image wheelSmall;					//底图转轮 小
	private Image wordRoom;						//字房间
	private Image roomNum;						//关卡数
	private Image chip;							//得分板块
	private Image chipNum;						//分数
	private Image unOpenBG;						//关卡背景
	private Image unOpenRoom;					//未开启房间
	private Image openRoom;						//已开启房间
	private Image LinkPoint;					//联级点
	private Image BGdialog;						//对话框背景
	private Image imgGoOn;						//是否继续游戏图
	private Image imgChoice;					//选钮
	private Image imgHead;						//头像
	private Image imgButton;
	private Image soundArrow;

	// 对话框文字滚动计时
	public int pointTimeT;						//定时计算
	public int pointTimeN;						//定时计算
	/**
	 * Indexed [row][column], 6 rows by 4 columns, and filled by InitBarrierSelect.
	 */
	public roomClass[][] map;					//房间格子
	//角色移动
	private int dir;							//方向
	/**
	 * In state 0 this is the index of the next load() step (0..16). In state 1 it is reused as a
	 * 0..4 counter that makes the selected room blink.
	 */
	private int loadNum;						//加载游标变量
	private int moveX;							//横坐标移动
	/**
	 * 0 loading, 1 room selection, 2 story dialog, 3 resume prompt, 4 purchase prompt, 5 sending,
	 * 6 activation message, 100 send failed, 101 purchase succeeded.
	 */
	private int now_state;
	private int loadTotalNum;					//加载总数
	/**
	 * Highlighted option of the resume prompt: 0 is the upper option, 1 the lower. The failure
	 * screen also sets it to 1 on its way back to the purchase prompt.
	 */
	private int now_Select;
	/**
	 * Offset of the selection-frame corners from the top-left of the selected cell.
	 */
	private int offX = 2;
	private int offY = 2;
	/**
	 * Half the width and height of imgChoice, recomputed whenever the frame is drawn; each quarter
	 * of that image is one corner.
	 */
	private int img_w_2;
	private int img_h_2;
	/**
	 * Ticks since the last move key. It is reset by a move, advanced at the end of Logical, and
	 * used to pick animation frames and to hold the walker still for its first two frames.
	 */
	private int count = 0;
	/**
	 * The first entry is the row of role.png (5 rows) and the rest are columns (6 per row) cycled
	 * during the walk. For example, k_left_anim walks row 0 through columns 5, 4 and 3.
	 */
	private int k_left_anim [] = {0, 5, 4, 3};
	private int k_right_anim[] = {0, 0, 1, 2};
	private int k_up_anim [] = {4, 0, 1, 2};
	private int k_down_anim [] = {4, 0, 1, 2};
	private int k_bore_anim [] = {1, 0, 1, 2, 3};
	/**
	 * Full size of the role.png sheet; one frame is roleW/6 by roleH/5.
	 */
	private int roleW;
	private int roleH;
	/**
	 * True while the walk to a new room is animating. Input ignores every key while it is set, and
	 * drawRoom clears it on arrival.
	 */
	private boolean isMove = false;
	/**
	 * Walker position in screen pixels during a move.
	 */
	private int roleX;
	private int roleY;
	/**
	 * Column and row of the selected room, recorded by drawRoom while it paints the grid.
	 */
	private int mapHIndex;
	private int mapVIndex;
	/**
	 * -1 idle, 0 up, 1 down, 2 left, 3 right; Input sets it and drawRoom resets it to -1 on
	 * arrival.
	 */
	private int roleDir = -1;
	/**
	 * Pixels the walker moves per frame.
	 */
	private int roleSpeed = 10;
	/**
	 * Boredom timer. gameTime counts 13 down to 0 and then, on the 14th tick, adds one to secTime.
	 * secTime is reset by every walk, so isBored turns on after 11 wraps, which is 154 idle ticks.
	 */
	private int gameTime = 13;
	private int secTime = 0;
	private boolean isBored = false;
	/**
	 * Where the idle animation is drawn, just above the selected room; drawRoom sets it.
	 */
	private int boreRoleX;
	private int boreRoleY;
	/**
	 * Gap kept between the room grid and the bottom border strip.
	 */
	private int offsetY = 8;
	private Font font = null;
	private int curGameStep;
	
	// 短信购买相关变量
	public boolean hint_success;
	public boolean hint_buy_success;
	public boolean hint_buy_ok;
	private Image imgSendButton;
	/**
	 * Static, so the sender and its result state are shared by every instance. The constructor
	 * replaces smsSent each time a screen is built.
	 */
	private static SmsSent smsSent;
	private static String strSendText;
	/**
	 * sendSuccess and sendFail select the banners that state 1 draws over the grid. Logical clears
	 * both once the pointTimeN timer runs out.
	 */
	private static boolean sendSuccess = false;
	private static boolean sendFail = false;// 购买失败提示
	/**
	 * Keys pressed on the failure screen; Logical leaves state 100 once it reaches 1.
	 */
	private int send_fail;// 发送按钮计数
	
	/**
	 * Loads only the two images the loading screen needs. Every other image, and the room grid,
	 * comes later from load() one step per tick.
	 */
	public BarrierSelect(MagicHouseCanvas HMCanvas)
	{
		hint_success = false;
		hint_buy_success = false;;
		hint_buy_ok = false;
		mainCanvas = HMCanvas;
		font = mainCanvas.gameFont;
		role = FStatic.loadIMG("role.png");
		loading = FStatic.loadIMG("loading.png");
		smsSent = new SmsSent();
		dir = 0;
		loadNum = 0;
		// Must equal the number of load() steps, 0 through 16, because both the progress bar and
		// the switch to state 1 depend on it.
		loadTotalNum = 17;
		roleW = role.getWidth();
		roleH = role.getHeight();
		// Only the array is made here; InitBarrierSelect creates the cells, so nothing may read
		// map before load step 9.
		map = new roomClass[6][4];
	}
	//导入房间数据
	public void InitBarrierSelect()
	{
		// The file holds 72 bytes, 3 per room for the 24 rooms: room number, the room that must be
		// cleared first, and link type. Any exception is only printed, and the grid is still built
		// from whatever the array holds.
		byte[] temp = new byte[72];
		InputStream in;
		try
		{
			in = mainCanvas.midLet.getClass().getResourceAsStream("/barrierSelect.dat");
			in.read(temp);
			in.close();
		}
		catch (Exception e)
		{
			System.out.println("导入关于内容出错：" + e);
		}
		finally
		{
			in = null;
			System.gc();
		}
		// MagicHouseCanvas.stor keeps normal-mode values from index 0 and challenge-mode values
		// from index 24.
		int storOffset;
		if (!mainCanvas.challenge)
			storOffset = 0;
		else
			storOffset = 24;
		int t;
		for(int i = 0;i < 6;i++){
			for(int j = 0;j < 4;j++){
				map[i][j] = new roomClass();
				// Row-major cell index. For example, row 2, column 1 gives t = 9, which reads
				// bytes 27, 28 and 29.
				t = i * 4 + j;
				map[i][j].roomNum = temp[t * 3];
				map[i][j].passNum = temp[t * 3 + 1];
				map[i][j].linkTyp = temp[t * 3 + 2];
				// The stored value for this room in the current mode. load() only gives a picture
				// to rooms where it is nonzero.
				map[i][j].pass = MagicHouseCanvas.stor[map[i][j].roomNum + storOffset];
				// In challenge mode every room starts open.
				if(mainCanvas.challenge)
					map[i][j].passNum = 0;
				// passNum names the room that has to be cleared first. A positive stored value for
				// that room unlocks this one by setting passNum to 0, which the rest of the class
				// treats as open.
				if(MagicHouseCanvas.stor[map[i][j].passNum + storOffset] > 0)
					map[i][j].passNum = 0;
			}
		}
	}

	/**
	 * Called once per tick. It first advances the current state, then polls the SMS result, which
	 * may switch the state, and finally advances count. Cases that return early skip both the
	 * polling and the count.
	 */
	public void Logical()
	{
		switch (now_state)
		{
		case 0: // 加载界面
			// The loading character moves a third of a frame width (role.getWidth()/18, with 6
			// frames across) per tick and reverses at either screen edge.
			if (dir == 0)
			{
				if (moveX + role.getWidth() / 6 < mainCanvas.scrWidth)
					moveX += role.getWidth() / 18;
				else
					dir = 1;
			}
			else
			{
				if (moveX > 0)
					moveX -= role.getWidth() / 18;
				else
					dir = 0;
			}
			// One load step per tick lets the progress bar grow between steps, so loading takes 17
			// ticks.
			if (loadNum < loadTotalNum)
			{
				load();
				loadNum++;
			}
			else
			{ // 加载图片完成
				// By default loading leads to room selection. The first visit of a mode with no
				// chips shows the story dialog instead, and a saved unfinished room overrides both
				// with the resume prompt.
				now_state = 1;
				// Reset because state 1 reuses loadNum as its blink counter.
				loadNum = 0;// 加载游标变量
				if (mainCanvas.challenge)
				{
					if (mainCanvas.nowChip == 0 && !mainCanvas.BCFirst)
					{// 首次进入显示情节
						now_state = 2;
						mainCanvas.BCFirst = true;
					}
				}
				else
				{
					if (mainCanvas.nowChip == 0 && !mainCanvas.BSFirst)
					{// 首次进入显示情节
						now_state = 2;
						mainCanvas.BSFirst = true;
					}
				}
				// A room left unfinished in this mode asks whether to continue it.
				if (mainCanvas.record.checkStore(mainCanvas.challenge ? "mhbc" : "mhbs"))
					now_state = 3;
			}
			break;
		case 1: // 关卡选择界面
			// Counts 0..4. drawRoom uses (loadNum % 4) / 2, so successive ticks show frames 0, 0,
			// 1, 1, 0.
			if (loadNum < 4)
				loadNum++;
			else
				loadNum = 0;
			// Walking resets secTime in drawRoom, so only an idle player gets bored.
			if (gameTime > 0)
				gameTime--;
			else
			{
				secTime += 1;
				gameTime = 13;
				if (secTime > 10)
					isBored = true;
				else
					isBored = false;
			}
			// After a purchase screen, Input sets pointTimeT to 36 and pointTimeN to 0, so the
			// banners disappear about 37 ticks later.
			if (pointTimeN <= pointTimeT)
				pointTimeN += 1;
			else
			{
				sendFail = false;
				sendSuccess = false;
			}
			break;
		case 2: // 对话框面板
			// Draw must run at least once in this state before the second tick. Otherwise
			// pointTimeT is still 0 and the dialog closes at once. Both counters return to 0 so
			// the next dialog gets its timing recomputed.
			if (pointTimeN <= pointTimeT)
				pointTimeN += 1;
			else
			{
				pointTimeN = 0;
				pointTimeT = 0;
				now_state = 1;
			}
			break;
		case 100: // 发送失败
			// Waits for one key press on the failure screen. It then reopens the purchase prompt
			// with cancel highlighted and sets the sender's result back to 1 so the failure is not
			// seen again.
			if (send_fail >= 1)
			{
				now_state = 4;
				now_Select = 1;// 光标移到取消
				send_fail = 0;
				smsSent.result=1;
				return;
			}
			break;
		case 101:
			
			// hint_success stays set while "purchase succeeded" is shown. Input clears it on a key
			// press, and only then does this block run once to decide what comes next.
			if (!hint_success)
			{
				smsSent.result = 1; // 防止重复、
				// In any fee mode other than 0 one message completes the purchase, so the count is
				// forced to the full 2.
				if(mainCanvas.mQQSms.getFeeMode()!=0){
					mainCanvas.sendSMSActiveNum =2;
				}
				if (mainCanvas.sendSMSActiveNum == 2)
				{
					now_state = 6;
					hint_buy_ok = true;
					mainCanvas.sendSMSActiveNum = 0;
					mainCanvas.allLevelActive = true;
					sendSuccess = true;
					strSendText = "游戏已经全部激活，点击确定开始享受服务，感谢您支持正版。";
					// The "cheat" record is 4 bytes: [0] is 1 once everything is activated, [1] is
					// the number of messages sent so far, [2] is cheatNum and [3] is sendSMSNum.
					// Byte 1 stays 0 in the activated form.
					byte[] bs = new byte[4];
					bs[0] = 1;
					bs[2] = (byte) mainCanvas.cheatNum;
					bs[3] = (byte) MagicHouseCanvas.sendSMSNum;
					byte[] temp = bs;
					mainCanvas.record.save("cheat", temp);
				}
				else
				{
					now_state = 4;
					strSendText = "想要感受更多魔法的魅力，探索魔法屋隐藏的秘密吗？只需支付信息费４元，仅发送２条短信，２元／条（不含通信费），付费后可以继续游戏。您已经发送" + mainCanvas.sendSMSActiveNum + "条短信，还需发送" + (2 - mainCanvas.sendSMSActiveNum) + "条短信。";
					byte[] bs = new byte[4];
					bs[1] = (byte) mainCanvas.sendSMSActiveNum;
					bs[2] = (byte) mainCanvas.cheatNum;
					bs[3] = (byte) MagicHouseCanvas.sendSMSNum;
					byte[] temp = bs;
					mainCanvas.record.save("cheat", temp);
				}
				// Resetting to 1 keeps the polling below from acting on the same result again.
				smsSent.setResult((byte) 1);
				return;
			}
			break;
		}

		// Result codes from SmsSent: 3 sending, 4 sent, 5 to 7 failed. Any other value leaves the
		// state alone.
		switch (smsSent.getResult())
		{
		case 3: // 发送中
			now_state = 5;
			break;
		case 4: // 发送成功
			// Each successful send adds one message. In fee mode 0 two are needed, so after the
			// first the prompt reopens with updated counts, and after the second the flow moves to
			// state 101. Other modes go straight to 101 with the count set to 2.
			mainCanvas.sendSMSActiveNum++;
			hint_success = true;
			if(mainCanvas.mQQSms.getFeeMode()==0)
			{
				if (mainCanvas.sendSMSActiveNum < 2)
				{
					now_state = 4;
					strSendText="想要感受更多魔法的魅力，探索魔法屋隐藏的秘密吗？只需支付信息费４元，仅发送２条短信，２元／条（不含通信费），付费后可以继续游戏。您已经发送"+mainCanvas.sendSMSActiveNum+"条短信，还需发送"+(2-mainCanvas.sendSMSActiveNum)+"条短信。";
				}
				else if(hint_success)
				{
					now_state = 101;
				}
			}
			else
			{
				hint_buy_success = true;
				now_state = 101;
				mainCanvas.sendSMSActiveNum =2;
			}
			// Saved after every success, so the number of messages sent survives a restart.
			byte[] bs = new byte[4];
			bs[1] = (byte) mainCanvas.sendSMSActiveNum;
			bs[2] = (byte) mainCanvas.cheatNum;
			bs[3] = (byte) MagicHouseCanvas.sendSMSNum;
			byte[] temp = bs;
			mainCanvas.record.save("cheat", temp);
			// Cleared so the next tick does not count the same success twice.
			smsSent.setResult((byte) 1);
			break;
		case 5: // 发送失败
		case 6:
		case 7:
			now_state = 100; // 购买失败提示
			break;
		}
		
		// Advances every tick, including walking frames, which is what steps the walk and idle
		// animations.
		count +=1;
	}

	/**
	 * Handles one key for the current state. Room movement uses fixed tables of room numbers,
	 * because the numbering follows the links between rooms rather than grid order.
	 */
	public void Input(int key)
	{
	
		// Ignoring keys mid-walk keeps nowBarrier from changing again before the walker reaches
		// the room drawRoom is heading for.
		if(isMove)
			return ;
		// Compared after each direction's table: only a real change starts a walk, so a room with
		// no neighbour that way does nothing.
		int lastBrrier = mainCanvas.nowBarrier;
		switch (now_state)
		{
		case 1:// 关卡选择选择界面
			switch (key)
			{
			case FStatic.RETURN:
			case FStatic.RIGHT: // 返回
				mainCanvas.state_Next = mainCanvas.state_Menu;
				mainCanvas.isChange = true;
				break;
			case '8':
			case FStatic.Kdown://下
				count = 0;
				// The room below each room along its links. For example, 2 goes to 4 and 10 goes
				// to 9; rooms with no case stay put. The up table below is the exact inverse of
				// this one.
				switch (mainCanvas.nowBarrier)
				{
				case 1:
				case 4:
				case 5:
				case 11:
				case 16:
				case 19:
					mainCanvas.nowBarrier+=1;
					break;
				case 2: // 关卡2
					mainCanvas.nowBarrier = 4;
					break;
				case 6: 						
					mainCanvas.nowBarrier = 8;
					break;
				case 9: 						
					mainCanvas.nowBarrier = 7;
					break;
					
				case 10:
				case 14:
				case 22:
				case 23:
				case 24:
					mainCanvas.nowBarrier -= 1; // 关卡变更
					break;
				case 12: // 关卡12 
					mainCanvas.nowBarrier = 16; // 关卡变更
					break;
				case 13: 						
					mainCanvas.nowBarrier = 11;
					break;
				case 21: 						
					mainCanvas.nowBarrier = 19;
					break;
				}
				// Starting the walk with count 0 makes drawRoom show the walker on the previous
				// room for two frames before it moves.
				if(lastBrrier != mainCanvas.nowBarrier){
					isMove = true;
					count = 0;
					roleDir = 1;// 向下移动
				}
				break;
			case '6':
			case FStatic.Kright://右
				// Right and left tables are inverses of each other: 2 and 3, 6 and 7, 10 and 11,
				// 15 and 14, 16 and 19, 18 and 17.
				switch (mainCanvas.nowBarrier)
				{
				case 2:
					mainCanvas.nowBarrier = 3;
					break;
				case 6:
					mainCanvas.nowBarrier = 7;
					break;
				case 10:
					mainCanvas.nowBarrier = 11;
					break;
				case 15:
					mainCanvas.nowBarrier = 14;
					break;
				case 16:
					mainCanvas.nowBarrier = 19;
					break;
				case 18:
					mainCanvas.nowBarrier = 17;
					break;
				}
				if(lastBrrier != mainCanvas.nowBarrier){
					isMove = true;count = 0;roleDir = 3;// 向右移动
				}
				break;
			case '4':
			case FStatic.Kleft://左
				switch (mainCanvas.nowBarrier)
				{
				case 3:
					mainCanvas.nowBarrier = 2;
					break;
				case 7:
					mainCanvas.nowBarrier = 6;
					break;
				case 11:
					mainCanvas.nowBarrier = 10;
					break;
				case 14:
					mainCanvas.nowBarrier = 15;
					break;
				case 17:
					mainCanvas.nowBarrier = 18;
					break;
				case 19:
					mainCanvas.nowBarrier = 16;
					break;
				}
				if(lastBrrier != mainCanvas.nowBarrier){
					isMove = true;count = 0;roleDir = 2;// 向左移动
				}
				break;
			case '2':
			case FStatic.Kup://上
				// Inverse of the down table. For example, 4 goes to 2 and 7 goes to 9.
				switch (mainCanvas.nowBarrier)
				{
				case 2:
				case 5:
				case 6:
				case 12:
				case 17:
				case 20:
					mainCanvas.nowBarrier-=1;
					break;
				case 4: 						
					mainCanvas.nowBarrier = 2;
					break;
				case 7: 						
					mainCanvas.nowBarrier = 9;
					break;
				case 8: 						
					mainCanvas.nowBarrier = 6;
					break;
				case 9:
				case 13:
				case 21:
				case 22:
				case 23:
					mainCanvas.nowBarrier += 1; // 关卡变更
					break;
				case 11: 						
					mainCanvas.nowBarrier = 13;
					break;
				case 16: 						
					mainCanvas.nowBarrier = 12;
					break;
				case 19: 						
					mainCanvas.nowBarrier = 21;
					break;
				}
				if(lastBrrier != mainCanvas.nowBarrier){
					isMove = true;count = 0;roleDir = 0;// 上
				}
				break;
			case FStatic.Kok:
			case FStatic.LEFT:
			case '5':
				// Room 6 is the purchase gate while the game is not fully activated. With 5 chips
				// and room 6 open, confirming opens the purchase prompt, whose text depends on the
				// fee mode. With fewer chips nothing happens.
				if(mainCanvas.nowBarrier == 6 && !mainCanvas.allLevelActive)
				{
					if(mainCanvas.nowChip == 5)// 碎片数达到
					{
						for (int i = 0; i < 6; i++)
						{
							for (int j = 0; j < 4; j++)
							{
								if (map[i][j].roomNum == mainCanvas.nowBarrier)
								{
									if (map[i][j].passNum == 0)// 房间已开启
									{
										now_state = 4;
										if(this.mainCanvas.mQQSms.getFeeMode() == 0)
											strSendText= "想要感受更多魔法的魅力，探索魔法屋隐藏的秘密吗？只需支付信息费４元，仅发送２条短信，２元／条（不含通信费），付费后可以继续游戏。您已经发送"+mainCanvas.sendSMSActiveNum+"条短信，还需发送"+(2-mainCanvas.sendSMSActiveNum)+"条短信。";
										else
											strSendText= "想要感受更多魔法的魅力，探索魔法屋隐藏的秘密吗？只需支付信息费4元，仅发送１条短信，４元／条，（不含通信费），付费后可以继续游戏。";
									}
								}
							}
						}
					}
				}
				else
				{
					// The first confirm after activation only dismisses the activation banner.
					if(sendSuccess &&  hint_buy_ok)
					{
						hint_buy_ok = false;
						return;
					}
					// Finds the cell for the selected room and enters the game only if it is open.
					// The break ends only the column loop, so the remaining rows are still
					// scanned.
					for (int i = 0; i < 6; i++)
					{
						for (int j = 0; j < 4; j++)
						{
							if (map[i][j].roomNum == mainCanvas.nowBarrier)
							{
								if (map[i][j].passNum == 0)// 房间已开启，进入游戏
								{
									mainCanvas.state_Next = mainCanvas.state_Game;
									mainCanvas.isChange = true;
									sound.isPlay=false;
								}
								break;
							}
						}
					}
				}
				break;
			}
			break;
		case 2: // 情节对话框
		{
			switch (key)
			{
			// RIGHT cuts the story dialog short, and the timers reset so the next dialog
			// recomputes its duration.
			case FStatic.RIGHT: // 点击取消、返回键
				pointTimeN = 0;
				pointTimeT = 0;
				now_state = 1;
				break;
			}
		}
			break;
		case 3 :// 是否继续
			switch (key)
			{
			case FStatic.RETURN:
			case FStatic.RIGHT: // 返回
				mainCanvas.state_Next = mainCanvas.state_Menu;
				mainCanvas.isChange = true;
				break;
			// With only two options, any up or down key simply toggles between them.
			case FStatic.Kdown: // 上下切换
			case FStatic.Kup:
			case '2':
			case '8':
				if (now_Select == 0)
					now_Select = 1;
				else
					now_Select = 0;
				break;
			case '5':
			case FStatic.Kok:
			case FStatic.LEFT: // 点击确定
				// The upper option sets mainCanvas.isBreak and switches to the game. The lower one
				// deletes the saved record for this mode, so the resume prompt is not offered
				// again, and shows the room grid.
				if (now_Select == 0)
				{
					mainCanvas.isBreak = true;
					mainCanvas.state_Next = mainCanvas.state_Game;
					mainCanvas.isChange = true;
				}
				else
				{
					now_state = 1;

					if (mainCanvas.challenge)
						mainCanvas.record.delete("mhbc");
					else
						mainCanvas.record.delete("mhbs");
				}
				break;
			}
			break;
		case 4:// 购买提示
			switch (key)
			{
			// -6 starts a send: it remembers whether sound was on, mutes, builds the destination
			// and text on the canvas, and hands them to SmsSent. Progress then arrives through the
			// result codes that Logical polls.
			case -6:// 发送短信
				if(mainCanvas.isSound)
					Sound_intval_control=true;
				mainCanvas.isSound = false;
				mainCanvas.creatQQSMSDestAndText(MagicHouseCanvas.FEE_TYPE_AND_INDEX[0]);
				smsSent.startSend( mainCanvas.SMSDest,mainCanvas.SMSText);
				break;
			case -11:
			// Cancelling restores sound only if the send muted it and volume is above 0. The
			// 36-tick timer then clears any banner in state 1.
			case -7:
				if(Sound_intval_control)
				{
					if(MagicHouseCanvas.volume>0)
						mainCanvas.isSound = true;
				}
				now_state = 1;
				pointTimeN = 0;
				pointTimeT = 36;
				break;
			}
			break;
		case 100:
			switch (key)
			{
			// Any of these keys counts; Logical acts on the count on its next tick.
			case -6:
			case -7: // 点击取消、返回键
			case -11:// 点击取消、返回键
				send_fail += 1;
				break;
			}
			// Runs on every key in this state, not only the counted ones.
			if(Sound_intval_control&&MagicHouseCanvas.volume>0)
				mainCanvas.isSound = true;
			break;
		case 101:
			switch (key)
			{
			case -6:
			case -7: // 点击取消、返回键
			case -11:// 点击取消、返回键
				// Clearing hint_success lets Logical's state-101 block run on the next tick.
				if (Sound_intval_control && MagicHouseCanvas.volume > 0)
					this.mainCanvas.isSound = true;
				hint_buy_success = false;
				hint_success = false;
				break;
			}
			break;
		case 6:
			switch (key)
			{
			// Returns to room selection and starts the 36-tick banner timer so the activation
			// banner clears.
			case -6:
			case -5:
			case '5':
				now_state = 1;
				pointTimeN = 0;
				pointTimeT = 36;
				break;
			}
			break;
		}
		
	}

	/**
	 * Background of the purchase screens: black, with the top and bottom strips tiled across the
	 * width and the left and right strips tiled down the height.
	 */
	void drawSendBg(Graphics g)
	{
		g.setColor(0);
		g.fillRect(0, 0, mainCanvas.scrWidth, mainCanvas.scrHeight);
		for (int i = 0; i < mainCanvas.scrWidth; i += BGtop.getWidth())
		{
			g.drawImage(BGtop, i, 0, 0);
			g.drawImage(BGdown, i, mainCanvas.scrHeight - BGdown.getHeight(), 0);
		}
		for (int i = 0; i < mainCanvas.scrHeight; i += BGleft.getHeight())
		{
			g.drawImage(BGleft, 0, i, 0);
			g.drawImage(BGright, mainCanvas.scrWidth - BGright.getWidth(), i, 0);
		}
	}

	/**
	 * Paints the whole screen for the current state; state 0 does not need any image loaded by
	 * load().
	 */
	public void Draw(Graphics g)
	{
		switch (now_state)
		{
		case 0:// 加载界面
			g.setColor(0);
			g.fillRect(0, 0, mainCanvas.scrWidth, mainCanvas.scrHeight);
			g.setColor(65, 32, 8);
			// Progress width is loadNum * scrWidth / loadTotalNum. For example, at step 8 of 17 on
			// a 240-pixel screen it is 8*240/17 = 112 pixels. The bar is 6 pixels taller than the
			// loading image and centred behind it.
			g.fillRect(0, (mainCanvas.scrHeight - loading.getHeight()) / 2 - 3,
					loadNum * mainCanvas.scrWidth / loadTotalNum,
					loading.getHeight() + 6);
			g.drawImage(loading,
					(mainCanvas.scrWidth - loading.getWidth()) / 2,
					(mainCanvas.scrHeight - loading.getHeight()) / 2, 0);
			// Uses row 0 of role.png: columns 0–2 while walking right and 3–5 while walking left,
			// chosen by loadNum % 3, drawn just above the bar.
			if (dir == 0){
				switch (loadNum % 3)
				{
				case 0:
					FStatic.drawRegion(g, role, 0 * (role.getWidth() / 6), 0, role.getWidth() / 6,role.getHeight() / 5, moveX,
							(mainCanvas.scrHeight - loading.getHeight()) / 2 - 3
									- role.getHeight() / 5, mainCanvas.scrWidth,
							mainCanvas.scrHeight);
					break;
				case 1:
					FStatic.drawRegion(g, role, 1 * (role.getWidth() / 6), 0, role.getWidth() / 6, role.getHeight() / 5,moveX,
							(mainCanvas.scrHeight - loading.getHeight()) / 2 - 3
									- role.getHeight() / 5, mainCanvas.scrWidth,
							mainCanvas.scrHeight);
					break;
				case 2:
					FStatic.drawRegion(g, role, 2 * (role.getWidth() / 6), 0, role.getWidth() / 6, role.getHeight() / 5, moveX,
							(mainCanvas.scrHeight - loading.getHeight()) / 2 - 3
									- role.getHeight() / 5, mainCanvas.scrWidth,
							mainCanvas.scrHeight);
					break;
				}
			}
			else
			{
				switch (loadNum % 3)
				{
				case 0:
					FStatic.drawRegion(g, role, 3 * (role.getWidth() / 6), 0, role.getWidth() / 6, role.getHeight() / 5, moveX,
							(mainCanvas.scrHeight - loading.getHeight()) / 2 - 3
									- role.getHeight() / 5, mainCanvas.scrWidth,
							mainCanvas.scrHeight);
					break;
				case 1:
					FStatic.drawRegion(g, role, 4 * (role.getWidth() / 6), 0, role.getWidth() / 6, role.getHeight() / 5, moveX,
							(mainCanvas.scrHeight - loading.getHeight()) / 2 - 3
									- role.getHeight() / 5, mainCanvas.scrWidth,
							mainCanvas.scrHeight);
					break;
				case 2:
					FStatic.drawRegion(g, role, 5 * (role.getWidth() / 6), 0, role.getWidth() / 6, role.getHeight() / 5, moveX,
							(mainCanvas.scrHeight - loading.getHeight()) / 2 - 3
									- role.getHeight() / 5, mainCanvas.scrWidth,
							mainCanvas.scrHeight);
					break;
				}
			}
			break;
		case 1:// 关卡选择选择界面
			drawBG(g); // 大背景
			drawTop(g); // 上层
			drawRoom(g); // 关卡
			g.setColor(255, 226, 31);
			// Fixed outline in absolute pixels, independent of the screen size.
			g.drawRect(15,64, 208, 241);
			// Banners are drawn last so they sit over the grid.
			if (sendSuccess && hint_buy_ok)
				drawLanguage(g, "游戏已经全部激活");
			if (sendFail)
				drawLanguage(g, "购买失败");
			break;
		case 2:// 情节对话框
			drawBG(g);// 大背景
			if(mainCanvas.challenge){
				drawLanguage(g, "挑战模式对房间的移动次数有限制，并且只有所有房间都到达完美位置才能过关");
			} else {
				drawLanguage(g, "调皮的布克闯进了神秘的魔法屋结果被关在了里面啦！要想出去就要收集卷轴碎片拼凑出开门魔法，他能顺利离开魔法屋吗？");
			}
			// buttons.png holds three frames side by side; frame 1 goes bottom right.
			FStatic.drawRegion(g, imgButton, imgButton.getWidth() / 3, 0, imgButton.getWidth() / 3, imgButton.getHeight(), 
					mainCanvas.scrWidth - (imgButton.getWidth() / 3) - 6, mainCanvas.scrHeight - imgButton.getHeight() - 5,
					mainCanvas.scrWidth, mainCanvas.scrHeight);
			break;
		case 3:// 是否继续游戏返回菜单
			drawIsGoOn(g);// 弹框界面
			// Frame 0 at bottom left and frame 1 at bottom right, one for each soft key.
			FStatic.drawRegion(g, imgButton, 0, 0, imgButton.getWidth() / 3, imgButton.getHeight(), 6,
					mainCanvas.scrHeight - imgButton.getHeight() - 5,
					mainCanvas.scrWidth, mainCanvas.scrHeight);
			FStatic.drawRegion(g, imgButton, (imgButton.getWidth() / 3), 0, imgButton.getWidth() / 3,
					imgButton.getHeight(), 
					mainCanvas.scrWidth - (imgButton.getWidth() / 3) - 6,
					mainCanvas.scrHeight - imgButton.getHeight() - 5,
					mainCanvas.scrWidth, mainCanvas.scrHeight);
			break;
		case 4: // 购买提示
			drawSendBg(g); 
			g.setColor(238, 226, 139);
			g.setFont(font);
			if (strSendText != null)
			{
				int i = 0, j = 0;
				// Wraps the text at 13 characters per line from y = 110: full lines first, then
				// the remainder. A 30-character text gives lines of 13, 13 and 4. Centring assumes
				// every character is fontWidth wide.
				while (i < strSendText.length() / 13)
				{
					g.drawSubstring(strSendText, i * 13, 13, (mainCanvas.scrWidth - 13*MagicHouseCanvas.fontWidth) / 2, 110+j * (MagicHouseCanvas.fontHeight + 1), 0);
					i++;
					j++;
				}
				
				if (strSendText.length() % 13 != 0)
					g.drawSubstring(strSendText, i * 13, strSendText.length() % 13, (mainCanvas.scrWidth - 13*MagicHouseCanvas.fontWidth) / 2, 110+j * (MagicHouseCanvas.fontHeight + 1),0);
			}
			// sendbutton.png holds two buttons stacked vertically: the top half goes bottom left
			// and the bottom half bottom right.
			FStatic.drawRegion(g, imgSendButton, 0, 0, imgSendButton.getWidth(),
					imgSendButton.getHeight() / 2, 6, mainCanvas.scrHeight
							- imgSendButton.getHeight() / 2 - 5,
					mainCanvas.scrWidth, mainCanvas.scrHeight);
			FStatic.drawRegion(g, imgSendButton, (0), (imgSendButton.getHeight() / 2),
					imgSendButton.getWidth(), imgSendButton.getHeight() / 2,
					mainCanvas.scrWidth - imgSendButton.getWidth() - 6,
					mainCanvas.scrHeight - imgSendButton.getHeight() / 2 - 5,
					mainCanvas.scrWidth, mainCanvas.scrHeight);
			break;
		case 5: // 发送中
		{
			drawSendBg(g); // 背景绘制
			g.setColor(238, 226, 139);
			g.setFont(font);
			String text = "发送中，请稍后";
			// Anchor 20 is TOP|LEFT; x centres the text by character count times fontWidth.
			g.drawString(text, (mainCanvas.scrWidth / 2) - text.length() * MagicHouseCanvas.fontWidth / 2,mainCanvas.scrHeight / 2, 20);
		}
			break;
		case 6: // 发送成功
			drawSendBg(g); // 背景绘制
			g.setColor(238, 226, 139);
			g.setFont(font);
			if (strSendText != null)
			{
				// Same 13-character wrapping as the purchase prompt, but starting at y = 50.
				int i = 0, j = 0;
				while (i < strSendText.length() / 13)
				{
					g.drawSubstring(strSendText, i * 13, 13,(mainCanvas.scrWidth - 13*MagicHouseCanvas.fontWidth)/2, 50+j * (MagicHouseCanvas.fontHeight + 1), 0);
					i++;
					j++;
				}
				if (strSendText.length() % 13 != 0)
					g.drawSubstring(strSendText, i * 13, strSendText.length() % 13, (mainCanvas.scrWidth - 13*MagicHouseCanvas.fontWidth) / 2, 50+j * (MagicHouseCanvas.fontHeight + 1),0);
			}
			// Only the left button is shown, matching the confirm keys Input accepts in state 6.
			FStatic.drawRegion(g, imgSendButton, 0, 0, imgSendButton.getWidth(),
					imgSendButton.getHeight() / 2, 6, mainCanvas.scrHeight
							- imgSendButton.getHeight() / 2 - 5,
					mainCanvas.scrWidth, mainCanvas.scrHeight);
			break;
		case 100: // 发送失败
		{
			drawSendBg(g); // 背景绘制
			g.setColor(238, 226, 139);
			String text = "发送失败！";
			g.drawString(text, (mainCanvas.scrWidth / 2)- text.length() * MagicHouseCanvas.fontWidth / 2,mainCanvas.scrHeight / 2, 20);
			FStatic.drawRegion(g, imgSendButton, 0, 0, imgSendButton.getWidth(),
					imgSendButton.getHeight() / 2, 6, mainCanvas.scrHeight
							- imgSendButton.getHeight() / 2 - 5,
					mainCanvas.scrWidth, mainCanvas.scrHeight);
			FStatic.drawRegion(g, imgSendButton, (0), (imgSendButton.getHeight() / 2),
					imgSendButton.getWidth(), imgSendButton.getHeight() / 2,
					mainCanvas.scrWidth - imgSendButton.getWidth() - 6,
					mainCanvas.scrHeight - imgSendButton.getHeight() / 2 - 5,
					mainCanvas.scrWidth, mainCanvas.scrHeight);
		}
			break;
		case 101:
		{
			drawSendBg(g); // 背景绘制
			g.setColor(238, 226, 139);
			String text ;
			if(hint_buy_success)
				text = "购买成功！";
			else
				text = "购买成功！";
			g.drawString(text, (mainCanvas.scrWidth / 2)- text.length() * MagicHouseCanvas.fontWidth / 2,mainCanvas.scrHeight / 2, 20);
			FStatic.drawRegion(g, imgSendButton, 0, 0, imgSendButton.getWidth(),
					imgSendButton.getHeight() / 2, 6, mainCanvas.scrHeight
							- imgSendButton.getHeight() / 2 - 5,
					mainCanvas.scrWidth, mainCanvas.scrHeight);
			FStatic.drawRegion(g, imgSendButton, (0), (imgSendButton.getHeight() / 2),
					imgSendButton.getWidth(), imgSendButton.getHeight() / 2,
					mainCanvas.scrWidth - imgSendButton.getWidth() - 6,
					mainCanvas.scrHeight - imgSendButton.getHeight() / 2 - 5,
					mainCanvas.scrWidth, mainCanvas.scrHeight);
		}
			break;
		}
	}

	/**
	 * Performs load step loadNum. Step 9 builds the grid and must come before steps 10–15, which
	 * read map.
	 */
	private void load()
	{
		switch (loadNum)
		{
		case 0:
			angel = FStatic.loadIMG("angel.png");// 精灵
			BG = FStatic.loadIMG("BG.png");// 大背景
			imgSendButton = FStatic.loadIMG("sendbutton.png"); // 发送按键
			break;
		case 1:
			BGdown = FStatic.loadIMG("BGdown.png");// 大下背影
			BGtop = FStatic.loadIMG("BGtop.png");// 大上背景
			BGright = FStatic.loadIMG("BGright.png");// 右
			BGleft = FStatic.loadIMG("BGleft.png");// 左
			break;
		case 2:
			optK = FStatic.loadIMG("optK.png");// 顶层窗口
			imgGoOn = FStatic.loadIMG("isGoOn.png"); // 菜单
			break;
		case 3:
			room = FStatic.loadIMG("room.png");// 房间
			smallWing = FStatic.loadIMG("smallWing.png");// 房顶
			break;
		case 4:
			wheelBig = FStatic.loadIMG("wheelBig.png");// 底图转轮 大
			imgButton = FStatic.loadIMG("buttons.png");
			break;
		case 5:
			wheelSmall = FStatic.loadIMG("wheelSmall.png");// 底图转轮 小
			soundArrow = FStatic.loadIMG("sound_arrow.png"); // 菜单按键
			break;
		case 6:
			chip = FStatic.loadIMG("chip.png");// 属性值
			chipNum = FStatic.loadIMG("chipNum.png");// 数字字体  
			break;
		case 7:
			wordRoom = FStatic.loadIMG("wordRoom.png");// 字房间
			roomNum = FStatic.loadIMG("roonNum.png");// 关卡数字
			break;
		case 8:
			unOpenBG = FStatic.loadIMG("unOpenBG.png");// 关卡背景
			imgChoice = FStatic.loadIMG("choice.png");
			imgHead = FStatic.loadIMG("head.png");
			break;
		case 9:
			this.InitBarrierSelect();// 房间数据加载
			break;
		case 10:
			// Steps 10–15 each load the pictures for one grid row. The name is pass, then the
			// 1-based column, "-" and the 1-based row; pass 2 at row index 2, column index 3 gives
			// "24-3.png". Rooms with pass 0 keep a null img, which drawRoom skips.
			for(int i = 0;i < 4;i ++){
				if(map[0][i].pass != 0)
					map[0][i].img = FStatic.loadIMG(String.valueOf(map[0][i].pass)
									+ String.valueOf(i + 1) + "-1.png");
			}
			break;
		case 11:
			for(int i = 0;i < 4;i ++){
				if(map[1][i].pass != 0)
					map[1][i].img = FStatic.loadIMG(String.valueOf(map[1][i].pass)
									+ String.valueOf(i + 1) + "-2.png");
			}
			break;
		case 12:
			for(int i = 0;i < 4;i ++){
				if(map[2][i].pass != 0)
					map[2][i].img = FStatic.loadIMG(String.valueOf(map[2][i].pass)
									+ String.valueOf(i + 1) + "-3.png");
			}
			break;
		case 13:
			for(int i = 0;i < 4;i ++){
				if(map[3][i].pass != 0)
					map[3][i].img = FStatic.loadIMG(String.valueOf(map[3][i].pass)
									+ String.valueOf(i + 1) + "-4.png");
			}
			break;
		case 14:
			for(int i = 0;i < 4;i ++){
				if(map[4][i].pass != 0)
					map[4][i].img = FStatic.loadIMG(String.valueOf(map[4][i].pass)
									+ String.valueOf(i + 1) + "-5.png");
			}
			break;
		case 15:
			for(int i = 0;i < 4;i ++){
				if(map[5][i].pass != 0)
					map[5][i].img = FStatic.loadIMG(String.valueOf(map[5][i].pass)
									+ String.valueOf(i + 1)+"-6.png");
			}
			break;
		case 16:
			// These images are used by drawRoom and drawLanguage, so state 1 cannot begin until
			// this final step has run.
			openRoom = FStatic.loadIMG("openRoom.png");// 已开启房间
			unOpenRoom = FStatic.loadIMG("unOpenroom.png");// 圈圈
			LinkPoint = FStatic.loadIMG("linkPoint.png");// 连接点
			BGdialog = FStatic.loadIMG("BGdialog.png");// 对话框
			break;
		}
	}
	
	/**
	 * Tiles BG over the screen and the four border strips over it, then places six wheel
	 * decorations from the first third of each wheel sheet: one cluster at top right and one at
	 * bottom left.
	 */
	public void drawBG(Graphics g){
		for(int y = 0;y <mainCanvas.scrHeight;y += BG.getHeight())
			for(int x = 0;x <mainCanvas.scrWidth;x += BG.getWidth())
				g.drawImage(BG, x, y, 0);
		for(int x = 0;x < mainCanvas.scrWidth;x += BGtop.getWidth()){
			g.drawImage(BGtop, x, 0, 0);
			g.drawImage(BGdown, x, mainCanvas.scrHeight - BGdown.getHeight(), 0);
		}
		for(int y = 0;y < mainCanvas.scrHeight;y += BGleft.getHeight()){
			g.drawImage(BGleft, 0, y, 0);
			g.drawImage(BGright, mainCanvas.scrWidth - BGright.getWidth(), y, 0);
		}
		FStatic.drawRegion(g, wheelSmall, 0, 0, wheelSmall.getWidth() / 3, wheelSmall.getHeight(),
				mainCanvas.scrWidth - wheelBig.getWidth() / 3 - wheelSmall.getWidth() / 3  - BGright.getWidth() ,  BGtop.getHeight(),
				mainCanvas.scrWidth , mainCanvas.scrHeight);// 转轮
		FStatic.drawRegion(g, wheelBig, 0, 0, wheelBig.getWidth() / 3, wheelBig.getHeight(),
				mainCanvas.scrWidth - wheelBig.getWidth() / 3  - BGright.getWidth() ,  BGtop.getHeight(),
				mainCanvas.scrWidth , mainCanvas.scrHeight);// 转轮
		FStatic.drawRegion(g, wheelSmall, 0, 0, wheelSmall.getWidth() / 3, wheelSmall.getHeight(),
				mainCanvas.scrWidth - wheelSmall.getWidth() / 3  - BGright.getWidth() ,  
				BGtop.getHeight() + wheelBig.getHeight(),
				mainCanvas.scrWidth , mainCanvas.scrHeight);// 转轮
		FStatic.drawRegion(g, wheelSmall, 0, 0, wheelSmall.getWidth() / 3, wheelSmall.getHeight(),
				BGleft.getWidth(),
				mainCanvas.scrHeight - BGdown.getHeight() - wheelSmall.getHeight() - wheelBig.getHeight(),
				mainCanvas.scrWidth , mainCanvas.scrHeight);// 转轮
		FStatic.drawRegion(g, wheelBig, 0, 0, wheelBig.getWidth() / 3, wheelBig.getHeight(),
				BGleft.getWidth(), mainCanvas.scrHeight - BGdown.getHeight()
						- wheelBig.getHeight(), mainCanvas.scrWidth,
				mainCanvas.scrHeight);// 转轮
		FStatic.drawRegion(g, wheelSmall, 0, 0, wheelSmall.getWidth() / 3, wheelSmall.getHeight(),
				BGleft.getWidth() + wheelBig.getWidth() / 3, mainCanvas.scrHeight
						- BGdown.getHeight() - wheelSmall.getHeight(),
				mainCanvas.scrWidth, mainCanvas.scrHeight);// 转轮
	}
	
	/**
	 * Draws the room-number header at top right and the chip banner at top left, then the grid
	 * backdrop that drawRoom paints onto.
	 */
	public void drawTop(Graphics g){
		int tiaozheng = 10;
		g.drawImage(room, mainCanvas.scrWidth - room.getWidth()
				- 2 * BGright.getWidth(), BGtop.getHeight(), 0); // 房间
		g.drawImage(wordRoom, mainCanvas.scrWidth - room.getWidth() / 2 - 2
				* BGright.getWidth()
				- wordRoom.getWidth() , BGtop.getHeight()
				+ room.getHeight() / 2, 0);
		// roomNum is a strip of 10 digit glyphs. For nowBarrier 14, column 1 is drawn first and
		// column 4 one glyph to its right.
		FStatic.drawRegion(g, roomNum, (mainCanvas.nowBarrier / 10) * roomNum.getWidth() / 10,// 数字图像位移
				0, roomNum.getWidth() / 10, roomNum.getHeight(),// 宽，高
				mainCanvas.scrWidth - room.getWidth() / 2 - 2 * BGright.getWidth(),// 放到屏幕的坐标
				BGtop.getHeight() + room.getHeight() / 2 + (roomNum.getHeight() - wordRoom.getHeight()) / 2,// 放到屏幕的坐标
				mainCanvas.scrWidth, mainCanvas.scrHeight);
		FStatic.drawRegion(g, roomNum, (mainCanvas.nowBarrier % 10) * roomNum.getWidth() / 10,
				0, roomNum.getWidth() / 10, roomNum.getHeight(), 
				mainCanvas.scrWidth - room.getWidth() / 2 - 2 * BGright.getWidth() + roomNum.getWidth() / 10,
				BGtop.getHeight() + room.getHeight() / 2 + (roomNum.getHeight() - wordRoom.getHeight()) / 2,
				mainCanvas.scrWidth , mainCanvas.scrHeight);
		// Banner width: smallWing plus 10. The banner is built from optK's three slices: left cap,
		// middle slices repeated to fill, then right cap.
		int kuan = smallWing.getWidth() + tiaozheng;// 长度
		int t = 4;
		FStatic.drawRegion(g, optK, 0, 0, optK.getWidth() / 3, optK.getHeight(),
				BGleft.getWidth() + angel.getWidth() / 4,
				smallWing.getHeight()-t, mainCanvas.scrWidth,
				mainCanvas.scrHeight);
		for (int i = optK.getWidth() / 3; i < kuan - optK.getWidth() / 3; i += optK
				.getWidth() / 3)
		{
			FStatic.drawRegion(g, optK, optK.getWidth() / 3, 0, optK.getWidth() / 3,
					optK.getHeight(), BGleft.getWidth() + angel.getWidth() / 4 + i,
					smallWing.getHeight()-t, mainCanvas.scrWidth,
					mainCanvas.scrHeight);
		}
		FStatic.drawRegion(g, optK, (optK.getWidth() * 2 / 3), 0, optK.getWidth() / 3,
				optK.getHeight(), BGleft.getWidth() + angel.getWidth() / 4 + kuan - optK.getWidth() / 3,
				smallWing.getHeight()-t, mainCanvas.scrWidth,
				mainCanvas.scrHeight);
		g.drawImage(smallWing, BGleft.getWidth() + angel.getWidth() / 4 + tiaozheng / 2, 0, 0); // 房顶
		FStatic.drawRegion(g, angel, 0, 0, angel.getWidth() / 2, angel.getHeight(), BGleft.getWidth(),
				smallWing.getHeight() - t + (optK.getHeight() - angel.getHeight()) / 2,
				mainCanvas.scrWidth, mainCanvas.scrHeight);
		FStatic.drawRegion(g, angel, angel.getWidth()/2, 0, angel.getWidth() / 2, angel.getHeight(),
				BGleft.getWidth() + kuan,
				smallWing.getHeight()-t + (optK.getHeight() - angel.getHeight()) / 2,
				mainCanvas.scrWidth, mainCanvas.scrHeight);
		g.drawImage(chip,BGleft.getWidth() + angel.getWidth() / 2 -3,
				smallWing.getHeight() - t + (-chip.getHeight() + optK.getHeight())/2,
				0); // 芯片
		// chipNum is a strip of 13 glyphs. This draws the two digits of nowChip, then glyphs 10, 2
		// and 4 at fixed positions after them.
		FStatic.drawRegion(g, chipNum, (mainCanvas.nowChip / 10) * chipNum.getWidth() / 13 ,// 数字图像位移
				0, chipNum.getWidth() / 13, chipNum.getHeight(),// 宽，高
				BGleft.getWidth() + angel.getWidth() / 2 + chip.getWidth() + 0 * chipNum.getWidth() / 13,// 放到屏幕的坐标
				smallWing.getHeight()-t + (-chipNum.getHeight() + optK.getHeight())/2 + 1,// 放到屏幕的坐标
				mainCanvas.scrWidth, mainCanvas.scrHeight);       	
		FStatic.drawRegion(g, chipNum, (mainCanvas.nowChip % 10) * chipNum.getWidth() / 13,// 数字图像位移
				0, chipNum.getWidth() / 13, chipNum.getHeight(),// 宽，高
				BGleft.getWidth() + angel.getWidth() / 2 + chip.getWidth() + 1 * chipNum.getWidth() / 13,// 放到屏幕的坐标
				smallWing.getHeight()-t + (-chipNum.getHeight() + optK.getHeight())/2 + 1,// 放到屏幕的坐标
				mainCanvas.scrWidth, mainCanvas.scrHeight);
		FStatic.drawRegion(g, chipNum, ((10) * chipNum.getWidth() / 13) ,// 数字图像位移
				0, chipNum.getWidth() / 13, chipNum.getHeight(),// 宽，高
				BGleft.getWidth() + angel.getWidth() / 2 + chip.getWidth() + 2 * chipNum.getWidth() / 13,// 放到屏幕的坐标
				smallWing.getHeight()-t + (-chipNum.getHeight() + optK.getHeight())/2 + 1,// 放到屏幕的坐标
				mainCanvas.scrWidth, mainCanvas.scrHeight);
		FStatic.drawRegion(g, chipNum, ((2) * chipNum.getWidth() / 13) ,// 数字图像位移
				0, chipNum.getWidth() / 13, chipNum.getHeight(),// 宽，高
				BGleft.getWidth() + angel.getWidth() / 2 + chip.getWidth() + 3 * chipNum.getWidth() / 13,// 放到屏幕的坐标
				smallWing.getHeight()-t + (-chipNum.getHeight() + optK.getHeight())/2 + 1,// 放到屏幕的坐标
				mainCanvas.scrWidth, mainCanvas.scrHeight);
		FStatic.drawRegion(g, chipNum, ((4) * chipNum.getWidth() / 13) ,// 数字图像位移
				0, chipNum.getWidth() / 13, chipNum.getHeight(),// 宽，高
				BGleft.getWidth() + angel.getWidth() / 2 + chip.getWidth() + 4 * chipNum.getWidth() / 13,// 放到屏幕的坐标
				smallWing.getHeight()-t + (-chipNum.getHeight() + optK.getHeight())/2 + 1,// 放到屏幕的坐标
				mainCanvas.scrWidth, mainCanvas.scrHeight);
		
		
			// Uses the same x and y formulas as drawRoom, so the cells line up with this backdrop.
			g.drawImage(unOpenBG, (mainCanvas.scrWidth - unOpenBG.getWidth()) / 2,
					mainCanvas.scrHeight - unOpenBG.getHeight() - BGdown.getHeight() - offsetY, 0);
	}
	
	/**
	 * Paints the grid in three passes, room pictures, then link dots, then room markers and the
	 * selection, and then advances the walk animation.
	 */
	public void drawRoom(Graphics g){
		// Cell size is the backdrop split into 4 columns and 6 rows.
		int kuan = unOpenBG.getWidth() / 4;
		int gao = unOpenBG.getHeight() / 6;
		int x = (mainCanvas.scrWidth - unOpenBG.getWidth()) / 2;
		int y = mainCanvas.scrHeight - unOpenBG.getHeight() - BGdown.getHeight() - offsetY;
		int tt;
		for(int i = 0;i < 6;i ++)
			for(int j = 0;j < 4;j ++){
				// Bottom-aligns each picture to its cell (top = y + (i+1)*gao - height), so taller
				// pictures reach up into the row above.
				if(map[i][j].img != null)
					g.drawImage(map[i][j].img, x + j * kuan,
							y + (i) * gao - (map[i][j].img.getHeight() - gao), 0);
			}
		for(int i = 0;i < 6;i ++){
			for(int j = 0;j < 4;j ++){		
				// LinkPoint frame 0 marks links of open rooms and frame 1 those of locked rooms.
				if(map[i][j].passNum == 0)						
					tt = 0;
				else
					tt = 1;
				// Link types: 1 draws a vertical run to the cell above, 2 to the cell below, 3 a
				// horizontal run to the cell on the left, 4 to the cell on the right.
				switch(map[i][j].linkTyp){
				case 0:
				 //啥也不画
					break;
				case 1:
					drawLink(g,0,gao - openRoom.getHeight() , x + (kuan - (LinkPoint.getWidth() / 2)) / 2 + j * kuan,
							y + openRoom.getHeight() + (gao - openRoom.getHeight()) / 2 + (i - 1) * gao,tt);
					break;
				case 2:
					drawLink(g,0,gao - openRoom.getHeight() , x + (kuan - (LinkPoint.getWidth() / 2)) / 2 + j * kuan,
							y + openRoom.getHeight() + (gao - openRoom.getHeight()) / 2 + i * gao,tt);
					break;
				case 3:
					drawLink(g,kuan - openRoom.getWidth() / 2 , 0, x + kuan - (kuan - openRoom.getWidth() / 2) / 2 + (j - 1) * kuan,
							y + (gao - LinkPoint.getHeight()) / 2 + i * gao,tt);
					break;
				case 4:
					drawLink(g,kuan - openRoom.getWidth() / 2 , 0, x + kuan - (kuan - openRoom.getWidth() / 2) / 2 + j * kuan,
							y + (gao - LinkPoint.getHeight()) / 2 + i * gao,tt);
					break;
				}
			}
		}
		for(int i = 0;i < 6;i ++){
			for(int j = 0;j < 4;j ++){	
				// Open rooms use openRoom and locked ones unOpenRoom; each sheet has two frames
				// side by side. The selected room alternates frames through (loadNum % 4) / 2.
				if(map[i][j].passNum == 0){ // 判断房间是否已开启
					if(map[i][j].roomNum == mainCanvas.nowBarrier){
						FStatic.drawRegion(g, openRoom, (loadNum % 4) / 2 * (openRoom.getWidth() / 2), 0,
								openRoom.getWidth() / 2, openRoom.getHeight(),
								x + kuan * j + (kuan - openRoom.getWidth() / 2) / 2,
								y + gao * i + (gao - openRoom.getHeight()) / 2,
								mainCanvas.scrWidth, mainCanvas.scrHeight);
						// The selected cell is recorded during painting. The walk code below and
						// the idle animation both read these values in the same frame.
						mapVIndex = i;
						mapHIndex = j;
						boreRoleX = x + kuan * j + (kuan - openRoom.getWidth() / 2) / 2 + 3;
						boreRoleY = y + gao * i + (gao - openRoom.getHeight()) / 2 - 7;
						if(!isMove){ // 角色静止状态,画选框和头像
							// The four quarters of imgChoice become the corners of a frame around
							// the cell, with the head icon inside; they are shown only while the
							// walker is still.
							img_w_2 = imgChoice.getWidth() >> 1;
					    	img_h_2 = imgChoice.getHeight() >> 1;
					    	FStatic.drawRegion(g, imgChoice, 0, 0, img_w_2, img_h_2, x + kuan * j + offX,
					    			y + gao * i + offY, mainCanvas.scrWidth, mainCanvas.scrHeight );
					    	FStatic.drawRegion(g, imgChoice, img_w_2, 0, img_w_2, img_h_2,
					    			x + kuan * j + offX + openRoom.getWidth(),y + gao * i + offY,
					    			mainCanvas.scrWidth, mainCanvas.scrHeight);
					    	FStatic.drawRegion(g, imgChoice, 0, img_h_2, img_w_2, img_h_2, x + kuan * j + offX,
					    			y + gao * i + offY + openRoom.getHeight(),
					    			mainCanvas.scrWidth, mainCanvas.scrHeight);
					    	FStatic.drawRegion(g, imgChoice, img_w_2, img_h_2, img_w_2, img_h_2,
					    			x + kuan * j + offX + openRoom.getWidth(),y + gao * i + offY + openRoom.getHeight(),
					    			mainCanvas.scrWidth, mainCanvas.scrHeight);
							g.drawImage(imgHead, x + kuan * j  + (kuan - openRoom.getWidth() / 2) / 2 + 1,
									y + gao * i + (gao - imgHead.getHeight()) / 2 + offY, 0);
						}
					}else
						FStatic.drawRegion(g, openRoom, 0, 0,
								openRoom.getWidth() / 2, openRoom.getHeight(),
								x + kuan * j + (kuan - openRoom.getWidth() / 2) / 2,
								y + gao * i + (gao - openRoom.getHeight()) / 2,
								mainCanvas.scrWidth, mainCanvas.scrHeight);
				} else {
					// Same selection and blink drawing as for open rooms, but using the
					// locked-room sheet.
					if(map[i][j].roomNum == mainCanvas.nowBarrier){
						FStatic.drawRegion(g, unOpenRoom, (loadNum % 4) / 2 * (unOpenRoom.getWidth() / 2), 0,
								unOpenRoom.getWidth() / 2, unOpenRoom.getHeight(),
								x + kuan * j + (kuan - unOpenRoom.getWidth() / 2) / 2,
								y + gao * i + (gao - unOpenRoom.getHeight()) / 2,
								mainCanvas.scrWidth, mainCanvas.scrHeight);
						mapVIndex = i;
						mapHIndex = j;
						boreRoleX = x + kuan * j + (kuan - openRoom.getWidth() / 2) / 2 + 3;
						boreRoleY = y + gao * i + (gao - openRoom.getHeight()) / 2 - 7;
						if(!isMove){ // 角色静止状态,画选框和头像
							img_w_2 = imgChoice.getWidth() >> 1;
					    	img_h_2 = imgChoice.getHeight() >> 1;
					    	FStatic.drawRegion(g, imgChoice, 0, 0, img_w_2, img_h_2, x + kuan * j + offX,
					    			y + gao * i + offY, mainCanvas.scrWidth, mainCanvas.scrHeight );
					    	FStatic.drawRegion(g, imgChoice, img_w_2, 0, img_w_2, img_h_2,
					    			x + kuan * j + offX + openRoom.getWidth(),y + gao * i + offY,
					    			mainCanvas.scrWidth, mainCanvas.scrHeight);
					    	FStatic.drawRegion(g, imgChoice, 0, img_h_2, img_w_2, img_h_2, x + kuan * j + offX,
					    			y + gao * i + offY + openRoom.getHeight(),
					    			mainCanvas.scrWidth, mainCanvas.scrHeight);
					    	FStatic.drawRegion(g, imgChoice, img_w_2, img_h_2, img_w_2, img_h_2,
					    			x + kuan * j + offX + openRoom.getWidth(),y + gao * i + offY + openRoom.getHeight(),
					    			mainCanvas.scrWidth, mainCanvas.scrHeight);
							g.drawImage(imgHead, x + kuan * j + (kuan - openRoom.getWidth() / 2) / 2 + 1,
									y + gao * i + (gao - imgHead.getHeight()) / 2 + offY, 0);
						}
					} else{
						FStatic.drawRegion(g, unOpenRoom, 0, 0, unOpenRoom.getWidth() / 2, unOpenRoom.getHeight(),
								x + kuan * j + (kuan - unOpenRoom.getWidth() / 2) / 2,
								y + gao * i + (gao - unOpenRoom.getHeight()) / 2,
								mainCanvas.scrWidth, mainCanvas.scrHeight);//画个圈						
					}
				}
			}
		}
		// For the first two frames after a move (count 0 and 1) the walker is placed one cell
		// back, on the room just left. After that it moves roleSpeed pixels per frame until it
		// passes the new cell, then isMove and roleDir clear. With gao = 40, an upward walk takes
		// about 5 frames.
		switch (roleDir) {
		case 0:
			secTime = 0;
			if(count < 2){
				roleX = x + kuan *mapHIndex + kuan / 3;
				roleY = y + gao * (mapVIndex+1);
			}
			else{
				roleY -= roleSpeed;
				if(roleY < y + gao * mapVIndex){
					isMove = false;
					roleDir = -1;
				}
				drawRoleAnim(g, k_up_anim,roleX, roleY);
			}
			break;
		case 1:
			secTime = 0;
			if(count < 2){
				roleX = x + kuan *mapHIndex + kuan / 3;
				roleY = y + gao * (mapVIndex-1);
			}
			else{
				roleY += roleSpeed;
				if(roleY > y + gao * mapVIndex){
					isMove = false;
					roleDir = -1;
				}
				drawRoleAnim(g, k_down_anim,roleX, roleY);
			}
			break;
		case 2:
			secTime = 0;
			if(count < 2){
				roleX = x + kuan *(mapHIndex+1) + kuan / 2;
				roleY = y + gao * mapVIndex;
			}
			else{
				roleX -= roleSpeed;
				if(roleX < x + kuan * mapHIndex + kuan / 2){
					isMove = false;
					roleDir = -1;
				}
				drawRoleAnim(g, k_left_anim,roleX, roleY);
			}
			break;
		case 3:
			secTime = 0;
			if(count < 2){
				roleX = x + kuan *(mapHIndex-1) + kuan / 2;
				roleY = y + gao * mapVIndex;
			}
			else{
				roleX += roleSpeed;
				if(roleX > x + kuan * mapHIndex + kuan / 3){
					isMove = false;
					roleDir = -1;
				}
				drawRoleAnim(g, k_right_anim,roleX, roleY);
			}
			break;
		default:
			break;
		}
		// The idle animation appears only when the walker is not moving and the boredom timer has
		// run out.
		if(!isMove){
			if(isBored)
				drawRoleAnim(g, k_bore_anim, boreRoleX, boreRoleY);
		}
	}
	/**
	 * Draws one frame of role.png at x, y: anim[0] is the sheet's row and anim[1..] are its
	 * columns, cycled as count runs.
	 */
	void drawRoleAnim(Graphics g,int [] anim,int x,int y){
		// For example, k_bore_anim with count 6 gives index 1 + 6 % 4 = 3, which is column 2 on
		// row 1.
		FStatic.drawRegion(g, role, anim[1 + count % (anim.length - 1)] * (roleW / 6), anim[0] * (roleH / 5),
				roleW / 6, roleH / 5, x, y, mainCanvas.scrWidth, mainCanvas.scrHeight);
	}
	/**
	 * A nonzero wid draws a horizontal run, otherwise a vertical one. leixing picks the left or
	 * right half of LinkPoint. For example, wid 30 with dots 4 wide gives 30 / 4 = 7 dots.
	 */
	public void drawLink(Graphics g,int wid,int hei,int x,int y,int leixing){//leixing 0.开启 1.未开启
		if(wid !=0)
		for(int i = 0;i < wid / (LinkPoint.getWidth() / 2) ;i ++)
		{
			FStatic.drawRegion(g, LinkPoint, leixing * (LinkPoint.getWidth() / 2), 0,
					LinkPoint.getWidth() / 2, LinkPoint.getHeight(), x + i * (LinkPoint.getWidth() / 2), y,
					mainCanvas.scrWidth, mainCanvas.scrHeight);
		}	
		else
		for(int i = 0;i < (hei+2) / LinkPoint.getHeight() ;i ++)
		{
			FStatic.drawRegion(g, LinkPoint, (leixing) * (LinkPoint.getWidth() / 2), 0, LinkPoint.getWidth() / 2,
					LinkPoint.getHeight(), x, y + i * LinkPoint.getHeight(),
					mainCanvas.scrWidth, mainCanvas.scrHeight);
		}
	}
	
	/**
	 * Draws str in a dialog box that scrolls the text upward with pointTimeN, and on first use
	 * sets pointTimeT, which Logical uses as the dialog's lifetime.
	 */
	public void drawLanguage(Graphics g, String str) {
		int wid = BGdialog.getWidth();
		// Characters per line = dialog width / fontWidth, rounded down. The line count is rounded
		// up: with 16 per line, 50 characters take 4 lines, and with fontHeight 12 hei is 4*15 =
		// 60.
		int linNum = (wid / MagicHouseCanvas.fontWidth);
		int lin = str.length() / linNum;
		if(str.length() % linNum !=0)
			lin ++;
		int hei = ((MagicHouseCanvas.fontHeight + 3) * lin);
		// Only runs when pointTimeT is 0. Text taller than a third of the screen is clipped to
		// whole lines fitting in that third, and pointTimeT becomes the full height - 3 + the
		// clipped height, so it scrolls all the way through. Shorter text gets 2*hei. For example,
		// with scrHeight 320 and 15-pixel lines, hei 150 is clipped to 105 and pointTimeT = 252.
		if (pointTimeT == 0) {
			if ((hei) > mainCanvas.scrHeight / 3) {
				pointTimeT = hei - 3;
				pointTimeN = 0;
				hei = mainCanvas.scrHeight / 3	/ (MagicHouseCanvas.fontHeight + 3)	* (MagicHouseCanvas.fontHeight + 3);
				pointTimeT += hei;
			}
			else
				pointTimeT = hei * 2;
		} else {
			if ((hei) > mainCanvas.scrHeight / 3) {
				hei = (mainCanvas.scrHeight / 3 / (MagicHouseCanvas.fontHeight + 3))* (MagicHouseCanvas.fontHeight + 3);
			} 
		}
		// The top half of BGdialog goes above the box, black fills the box and the bottom half
		// goes below it.
		FStatic.drawRegion(g, BGdialog, 0, 0, BGdialog.getWidth(),BGdialog.getHeight() / 2,
				(mainCanvas.scrWidth - wid) / 2,
				(mainCanvas.scrHeight - BGdialog.getHeight() - hei) / 2,
				mainCanvas.scrWidth, mainCanvas.scrHeight);
		g.setColor(0);
		g.fillRect((mainCanvas.scrWidth - wid) / 2,
				(mainCanvas.scrHeight - hei) / 2, wid, hei);
		FStatic.drawRegion(g, BGdialog, 0,BGdialog.getHeight() / 2,
				BGdialog.getWidth(), BGdialog.getHeight() / 2,
				(mainCanvas.scrWidth - wid) / 2,
				(mainCanvas.scrHeight - hei) / 2 + hei, mainCanvas.scrWidth,
				mainCanvas.scrHeight);
		g.setColor(238, 226, 139);
		g.setFont(mainCanvas.gameFont);
		// The clip keeps scrolling text inside the box. The text starts at the box's bottom edge
		// and rises one pixel per pointTimeN tick.
		g.setClip((mainCanvas.scrWidth - wid) / 2,
				(mainCanvas.scrHeight - hei) / 2, wid, hei);
		// 绘制文字
		if (pointTimeT > mainCanvas.scrHeight / 3)
		FStatic.drawString(g, str, linNum, (mainCanvas.scrWidth - wid) / 2,
				(mainCanvas.scrHeight - hei) / 2 - pointTimeN + hei, wid,MagicHouseCanvas.fontWidth,MagicHouseCanvas.fontHeight);
		else
			FStatic.drawString(g, str, linNum, (mainCanvas.scrWidth - wid) / 2,
					(mainCanvas.scrHeight - hei) / 2 + hei - pointTimeN, wid,MagicHouseCanvas.fontWidth,MagicHouseCanvas.fontHeight);
		// Restores the full-screen clip because every other drawing routine assumes it.
		g.setClip(0, 0, mainCanvas.scrWidth, mainCanvas.scrHeight);
	}



	/**
	 * Drops the canvas reference and most image references so they can be collected. The object
	 * cannot draw afterwards.
	 */
	public void clean() {
		mainCanvas = null;
		loading = null;
		angel = null;
		BG = null;
		BGdown = null;
		BGtop = null;
		BGright = null;
		BGleft = null;
		optK = null;
		room = null;
		smallWing = null;
		wheelBig = null;
		wheelSmall = null;
		role = null;
		imgChoice = null;
		imgHead = null;
		imgButton = null;
		imgSendButton = null;
		soundArrow = null;
	}

	/**
	 * Paints the resume prompt: border strips, a titled banner near the top fifth of the screen,
	 * and a two-option box.
	 */
	public void drawIsGoOn(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, mainCanvas.scrWidth, mainCanvas.scrHeight);
		for (int i = 0; i < mainCanvas.scrWidth; i += BGtop.getWidth()) {
			g.drawImage(BGtop, i, 0, 0);
			g.drawImage(BGdown, i, mainCanvas.scrHeight - BGdown.getHeight(), 0);
		}
		for (int i = 0; i < mainCanvas.scrHeight; i += BGleft.getHeight()) {
			g.drawImage(BGleft, 0, i,  0);
			g.drawImage(BGright, mainCanvas.scrWidth - BGright.getWidth(), i, 0);
		}
		// imgGoOn is three stacked rows: the title and the two options. now_Select 0 highlights
		// the upper option and 1 the lower.
		g.drawImage(room, (mainCanvas.scrWidth - room.getWidth()) / 2,
				mainCanvas.scrHeight / 5 - room.getHeight() - smallWing.getHeight() /3 + 2, 0); // 房间
		// Fixed banner width in pixels, filled from optK's three slices like the banner in
		// drawTop.
		int kuan = 120;
		int t = 4;
		FStatic.drawRegion(g, optK, 0, 0, optK.getWidth() / 3, optK.getHeight(),
				(mainCanvas.scrWidth - kuan) / 2,
				mainCanvas.scrHeight / 5 - t, mainCanvas.scrWidth,
				mainCanvas.scrHeight);
		for (int i = optK.getWidth() / 3; i < kuan - optK.getWidth() / 3; i += optK
				.getWidth() / 3)
		{
			FStatic.drawRegion(g, optK, 1 * (optK.getWidth() / 3), 0, optK.getWidth() / 3,
					optK.getHeight(), (mainCanvas.scrWidth - kuan) / 2 + i,
					 mainCanvas.scrHeight / 5 - t,
					mainCanvas.scrWidth, mainCanvas.scrHeight);
		}
		FStatic.drawRegion(g, optK, optK.getWidth() * 2 / 3, 0, optK.getWidth() / 3,
				optK.getHeight(), (mainCanvas.scrWidth + kuan )/ 2 - optK.getWidth() / 3,
				 mainCanvas.scrHeight / 5 - t,
				mainCanvas.scrWidth, mainCanvas.scrHeight);
		// The top row of imgGoOn is the title, centred vertically in the banner.
		FStatic.drawRegion(g, imgGoOn, 0, 0, imgGoOn.getWidth(), imgGoOn.getHeight()/3
				,(mainCanvas.scrWidth - imgGoOn.getWidth()) / 2,
				mainCanvas.scrHeight / 5 - t +(optK.getHeight() - imgGoOn.getHeight()/3) / 2 +1,
				mainCanvas.scrWidth, mainCanvas.scrHeight);
		g.drawImage(smallWing, (mainCanvas.scrWidth -smallWing.getWidth()) / 2,
				mainCanvas.scrHeight / 5 - smallWing.getHeight(), 0); // 房顶
		FStatic.drawRegion(g, angel, 0 * (angel.getWidth() / 2), 0, angel.getWidth() / 2,
				angel.getHeight(), (mainCanvas.scrWidth - kuan) / 2 - angel.getWidth() /4,
				mainCanvas.scrHeight / 5 - t + (optK.getHeight() - angel.getHeight()) / 2,
				mainCanvas.scrWidth, mainCanvas.scrHeight);
		FStatic.drawRegion(g, angel, 1 * (angel.getWidth() / 2), 0, angel.getWidth() / 2,
				angel.getHeight(), (mainCanvas.scrWidth + kuan)/2 - angel.getWidth()/4 ,
				mainCanvas.scrHeight/5 - t + (optK.getHeight() - angel.getHeight()) / 2,
				mainCanvas.scrWidth, mainCanvas.scrHeight); 
		
		// kuan is reused as the height of the option box: two imgGoOn rows (2/3 of its height)
		// plus a 15-pixel gap.
		t = 15;
		kuan = imgGoOn.getHeight()*2/3 + t;
		// The box is built from BGdialog's thirds: top cap, middle strips stacked to cover the
		// height, then bottom cap.
		FStatic.drawRegion(g, BGdialog, 0, 0, BGdialog.getWidth(),
				BGdialog.getHeight()/3, (mainCanvas.scrWidth - BGdialog.getWidth()) / 2,
				(mainCanvas.scrHeight - kuan) / 2 - BGdialog.getHeight() /3 - 3,
				mainCanvas.scrWidth, mainCanvas.scrHeight);
		FStatic.drawRegion(g, BGdialog, 0, BGdialog.getHeight()/3, BGdialog.getWidth(),
				BGdialog.getHeight()/3, (mainCanvas.scrWidth - BGdialog.getWidth()) / 2,
				(mainCanvas.scrHeight - kuan) / 2 - 4,
				mainCanvas.scrWidth, mainCanvas.scrHeight);
		FStatic.drawRegion(g, BGdialog, 0, BGdialog.getHeight()/3, BGdialog.getWidth(),
				BGdialog.getHeight()/3, (mainCanvas.scrWidth - BGdialog.getWidth()) / 2,
				(mainCanvas.scrHeight - kuan) / 2,
				mainCanvas.scrWidth, mainCanvas.scrHeight);
		FStatic.drawRegion(g, BGdialog, 0, BGdialog.getHeight()/3, BGdialog.getWidth(),
				BGdialog.getHeight()/3, (mainCanvas.scrWidth - BGdialog.getWidth()) / 2,
				(mainCanvas.scrHeight - kuan) / 2 + BGdialog.getHeight()/3,
				mainCanvas.scrWidth, mainCanvas.scrHeight);
		FStatic.drawRegion(g, BGdialog, 0, BGdialog.getHeight()/3, BGdialog.getWidth(),
				BGdialog.getHeight()/3, (mainCanvas.scrWidth - BGdialog.getWidth()) / 2,
				(mainCanvas.scrHeight - kuan) / 2 + kuan - BGdialog.getHeight()/3,
				mainCanvas.scrWidth, mainCanvas.scrHeight);
		FStatic.drawRegion(g, BGdialog, 0, 2*BGdialog.getHeight()/3,BGdialog.getWidth(),
				BGdialog.getHeight()/3, (mainCanvas.scrWidth - BGdialog.getWidth()) / 2,
				(mainCanvas.scrHeight - kuan) / 2 + kuan,
				mainCanvas.scrWidth, mainCanvas.scrHeight); //框
		// The highlight moves by now_Select * (kuan - row height). For example, with imgGoOn 60
		// pixels tall a row is 20 and kuan is 55, so the lower option sits 35 pixels down.
		g.setColor(65, 32, 8);
		g.fillRect((mainCanvas.scrWidth - BGdialog.getWidth()) / 2,
				(mainCanvas.scrHeight - kuan) / 2 +
				now_Select * (kuan - imgGoOn.getHeight()/3) - 2,
				BGdialog.getWidth(), imgGoOn.getHeight()/3 + 4);
		// Arrows sit on both sides of the highlighted row, spaced from the centre by a seventh of
		// imgGoOn's width plus 20 pixels.
		FStatic.drawRegion(g, soundArrow, 0,0, soundArrow.getWidth() / 2, soundArrow.getHeight(),
				(mainCanvas.scrWidth - imgGoOn.getWidth() / 7) / 2 - 20 - soundArrow.getWidth() / 2,
				(mainCanvas.scrHeight - kuan) / 2 +
				now_Select * (kuan - imgGoOn.getHeight()/3) +
				((imgGoOn.getHeight()/3) - soundArrow.getHeight())/2,
				mainCanvas.scrWidth, mainCanvas.scrHeight);
		FStatic.drawRegion(g, soundArrow, soundArrow.getWidth() / 2,0, soundArrow.getWidth() / 2, soundArrow.getHeight(),
				(mainCanvas.scrWidth + imgGoOn.getWidth() / 7) / 2 + 20,
				(mainCanvas.scrHeight - kuan) / 2 +
				now_Select * (kuan - imgGoOn.getHeight()/3) +
				((imgGoOn.getHeight()/3) - soundArrow.getHeight())/2,
				mainCanvas.scrWidth, mainCanvas.scrHeight); // 箭头
		// The second row of imgGoOn goes at the top of the box and the third at its bottom,
		// matching the highlight offsets.
		FStatic.drawRegion(g, imgGoOn, 0, imgGoOn.getHeight() / 3, imgGoOn.getWidth(), imgGoOn.getHeight()/3,
				(mainCanvas.scrWidth - imgGoOn.getWidth()) / 2,
				(mainCanvas.scrHeight - kuan) / 2,
				mainCanvas.scrWidth, mainCanvas.scrHeight);
		FStatic.drawRegion(g, imgGoOn, 0, imgGoOn.getHeight()*2/3, imgGoOn.getWidth(), imgGoOn.getHeight()/3,
				(mainCanvas.scrWidth - imgGoOn.getWidth()) / 2,
				(mainCanvas.scrHeight + kuan ) / 2 - imgGoOn.getHeight()/3,
				mainCanvas.scrWidth, mainCanvas.scrHeight); // 菜单
	}
}
