/*
 * Runs a help screen with two phases chosen by now_state: a loading phase, then a viewing phase
 * with three tabs. Logical is the per-frame update, Input handles keys, and Draw renders the
 * current phase; all three share selectIndex, now_Select, loadNum, dir and moveX. In the loading
 * phase, load pulls in images and text over eight frames while a walking sprite crosses a progress
 * bar. In the viewing phase, Input only sets isChange when the tab changes, and the next Logical
 * call reloads and wraps the matching text file. The third tab instead pages through item pictures
 * drawn by drawHelpImage. clean drops every resource, so nothing else may be called after it.
 */
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Help {
	public MagicHouseCanvas mainCanvas;	
	private Image role,loading;
	private Image angel,BG, BGdialog,BGdown,BGtop,BGright,BGleft,imgHelp,optK,room, smallWing, wheelBig,wheelSmall;
	private Image imgButton, imgMagic, imgHints, imgOptions, imgOptionsBg;
	private Image arrow,exit, scroll, goldWallUD,board,dynamite,candle,ladder,doorFrame,doorHandle,lock,key,cupboard,tapestry,delivery
	,water,magicGass,jardiniere,mirror,horologe;
	/**
	 * dir is the sprite's walking direction (0 moves right and uses sheet columns 0-2, 1 moves
	 * left and uses columns 3-5), moveX is its x position, loadNum counts load steps in phase 0
	 * and serves as the animation counter in phase 1, and now_state selects the phase.
	 */
	private int dir,loadNum,moveX,now_state;
	/**
	 * For the text tabs this is the first wrapped line shown, and it ranges from 1 to totalLine.
	 * For the picture tab it equals textImageIndex + 1.
	 */
	private int now_Select=1; //开始为1 ，用做加载文本时的判断
	/**
	 * This is the page of drawHelpImage, kept in the range 0..9 by Input.
	 */
	private int textImageIndex = 0;
	/**
	 * This is the active tab (0 is the help text, 1 is the key text, 2 is the item pictures), and
	 * Input keeps it in the range 0..2.
	 */
	private int selectIndex = 0;
	private int th = 3;//行间距
	private char[] word; 
	/**
	 * After getVector this holds the wrapped line count minus showLine, which is the number of
	 * scroll positions. The picture tab sets it to 11 instead.
	 */
	private int totalLine = 0;
	private int showLine = 0;
	private Vector vector; //存入分名封装后的文本信息
	/**
	 * These are fixed pixel positions for the three tab buttons. Each tab i is drawn at optionX +
	 * i * optionSpace, and its label is inset by textXOff and textYOff.
	 */
	private int optionX = 12, optionY = 83, textXOff = 10,textYOff = 2
				,optionSpace = 72; //2 is text Y offset
	private int magicX = 200, magicY = 120 ;
	private int hintX = 73, hintY = 250 , hintOff = 62;
	private int textX = 55,imageX = 30,imageY = 145;
	private boolean isChange = false;
	private int [] k_text_index = {1, 5, 9,13,17,21,25,29,33};
	private int k_tools_num = 18;//一共有18个道具
	/**
	 * Entry i holds the description of item i. drawHelpImage prints these ten characters per row,
	 * and it splits some of them across two pages by character index.
	 */
	private String [] toolsStr = new String [k_tools_num];
	private Image [] toolsImg = new Image [k_tools_num];
	private int imgOff =3;
	/**
	 * Only the sprite sheet and the loading banner are loaded here, because the loading phase of
	 * Draw needs them before load has run at all.
	 */
	public Help(MagicHouseCanvas  HMCanvas){
		mainCanvas = HMCanvas;
		role = FStatic.loadIMG("role.png");
		loading = FStatic.loadIMG("loading.png");
		dir=0;
		loadNum=0;
	}
	
	/**
	 * Logical moves the walking sprite, advances loading or the animation counter, and then
	 * applies a pending tab change. Input only raises isChange, so the tab content is refreshed
	 * here on the next frame.
	 */
	public void Logical(){		
		switch(now_state){
		case 0: //加载界面
			if(dir==0){
				// The role sheet has 6 columns, so role.getWidth()/6 is one frame, and each step
				// of role.getWidth()/18 is a third of a frame. The sprite turns around before its
				// right edge comes within one step of the screen edge.
				if(moveX+role.getWidth()/6<MagicHouseCanvas.scrWidth-role.getWidth()/18){
					moveX+=role.getWidth()/18;
				}else{
					dir=1;
				}
			}
			else{
				if(moveX>role.getWidth()/18){
					moveX-=role.getWidth()/18;
				}
				else{
					dir=0;
				}				}
			// One load step runs per frame for loadNum 0..7. Once loadNum reaches 8, every image
			// Draw needs for phase 1 is set.
			if(loadNum<8){
				load();
				loadNum++;
			}else{
				// The sprite restarts at the inner edge of the left border. This uses BGleft,
				// which exists only after load step 1.
				now_state=1;
				loadNum=0;
				dir = 0;
				moveX = BGleft.getWidth();

			}
			break;
		case 1:
			if(dir==0){
				// In phase 1 the sprite walks 1 px per frame between the left and right border
				// images, so it stays inside the frame.
				if(moveX+role.getWidth()/6<MagicHouseCanvas.scrWidth-BGright.getWidth()){
					moveX++;
				}
				else{
					dir = 1;
				}
			}
			else{
				if(moveX>BGleft.getWidth()){
					moveX--;
				}
				else{
					dir = 0;
			}}
			// loadNum cycles 0..6 and Draw uses loadNum%3 to pick the walk frame. Across the wrap
			// the sequence runs 6 then 0, both of which give frame 0.
			if(loadNum<6 ){
				loadNum++;
			}
			else{
				loadNum = 0;
			}
			break;
		}
		// The text is reloaded from the resource each time, because getVector nulls word after
		// wrapping it.
		if(isChange){
			switch(selectIndex){
			case 0:
				loadSting("/help.txt");
				getVector();//分名方法
				break;
			case 1:
				loadSting("/key.txt");
				getVector();
				break;
			case 2:
				now_Select=1;
				textImageIndex = 0;
				// The picture tab does not use vector. Eleven here makes Draw's down-arrow test
				// (now_Select < totalLine-1) hold for pages 0..8, and hide the arrow on the last
				// page, 9.
				totalLine = 11;
				break;
			}
			// Switching tabs always starts the view at the top line or first page.
			now_Select = 1;
			isChange = false;
		}
	}
	
	/**
	 * Input is active only in phase 1, so keys pressed during loading are ignored.
	 */
	public void Input(int key){
		switch(now_state){
		case(1):
			switch(key){
			case FStatic.Kright://RIGHT
			case FStatic.K6:
				// Each tab change only sets isChange; the matching file is loaded by Logical on
				// the next frame.
				if(selectIndex<2){
					selectIndex++;
					isChange = true;
				}
				
				break;
			// These keys do not change tabs. They hand control back to the canvas by naming the
			// menu as the next state and flagging the change for the canvas to act on.
			case FStatic.RIGHT:
			case FStatic.RETURN:
				mainCanvas.state_Next = mainCanvas.state_Menu;
				mainCanvas.isChange = true;
				break;
			case FStatic.Kleft://LEFT
			case FStatic.K4:
				if(selectIndex>0){
					selectIndex--;
					isChange = true;
				}
				
				break;
			case FStatic.Kup://UP
			case FStatic.K2:
				// On the picture tab, up and down turn pages instead of scrolling. now_Select
				// mirrors the page so the shared arrow tests in Draw work for both modes.
				if(selectIndex==2){//选中帮助图片的选项
					if(textImageIndex>0){
						textImageIndex--;
					}
					if(textImageIndex<=0){
						textImageIndex = 0;
					}
					now_Select=textImageIndex+1;
				}
				else if(now_Select>1){
					now_Select--;
				}
				break;
			case FStatic.Kdown://DOWN
			case FStatic.K8:
				if(selectIndex == 2){//选中帮助图片的选项
					// Together these two checks clamp textImageIndex to 9. For example, pressing
					// down on page 9 first gives 10, which is then set back to 9, so now_Select
					// stays 10.
					if(textImageIndex<10){
						textImageIndex++;
					}
					if(textImageIndex>=10){
						textImageIndex = 9;
					}
					now_Select=textImageIndex+1;
				}
				else if(now_Select<totalLine){
					now_Select++;
				}
				
				break;
			}
			break;
		}
	}
	/**
	 * Phase 0 draws a progress bar with the walking sprite. Phase 1 draws the framed screen, the
	 * tabs, the text or the item page, the arrows, the sprite and the key hints, in back-to-front
	 * order.
	 */
	public void Draw(Graphics g){
		switch(now_state){
		case 0:
			g.setColor(0);
			g.fillRect(0, 0, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			g.setColor(65,32, 8);
			// The bar grows by one seventh of the screen per load step, so it reaches the full
			// width at loadNum 7, the last step before phase 1.
			g.fillRect(0, (MagicHouseCanvas.scrHeight-loading.getHeight())/2-3, loadNum*MagicHouseCanvas.scrWidth/7, loading.getHeight()+6);
			g.drawImage(loading, (MagicHouseCanvas.scrWidth-loading.getWidth())/2, (MagicHouseCanvas.scrHeight-loading.getHeight())/2, 0);
			// The sprite's y position puts its feet on the top edge of the bar, since frames are
			// role.getHeight()/5 tall.
			if(dir==0){
				switch(loadNum%3){
				case 0:
					FStatic.drawRegion(g, role, 0*(role.getWidth()/6), 0, role.getWidth()/6, role.getHeight()/5, moveX, (MagicHouseCanvas.scrHeight-loading.getHeight())/2-3-role.getHeight()/5, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight); 
					break;
				case 1:
					FStatic.drawRegion(g, role, 1*(role.getWidth()/6), 0, role.getWidth()/6, role.getHeight()/5, moveX, (MagicHouseCanvas.scrHeight-loading.getHeight())/2-3-role.getHeight()/5, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight); 
					break;
				case 2:
					FStatic.drawRegion(g, role, 2*(role.getWidth()/6), 0, role.getWidth()/6, role.getHeight()/5, moveX, (MagicHouseCanvas.scrHeight-loading.getHeight())/2-3-role.getHeight()/5, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight); 
					break;
				}				
			}
			else{
				switch(loadNum%3){
				case 0:
					FStatic.drawRegion(g, role, 3*(role.getWidth()/6), 0, role.getWidth()/6, role.getHeight()/5, moveX, (MagicHouseCanvas.scrHeight-loading.getHeight())/2-3-role.getHeight()/5, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight); 
					break;
				case 1:
					FStatic.drawRegion(g, role, 4*(role.getWidth()/6), 0, role.getWidth()/6, role.getHeight()/5, moveX, (MagicHouseCanvas.scrHeight-loading.getHeight())/2-3-role.getHeight()/5, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight); 
					break;
				case 2:
						FStatic.drawRegion(g, role, 5*(role.getWidth()/6), 0, role.getWidth()/6, role.getHeight()/5, moveX, (MagicHouseCanvas.scrHeight-loading.getHeight())/2-3-role.getHeight()/5, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight); 
					break;
				}
			}
			break;
		case 1:
									
			// kuan is the width of the title box in pixels, and t lifts it slightly above
			// scrHeight/6. Both are reused below with other meanings for the dialog.
			int kuan = 120;
			int t = 4;
			//fill BG
			for(int y=0;y<MagicHouseCanvas.scrHeight;y+=BG.getHeight())
				for(int x = 0; x< MagicHouseCanvas.scrWidth; x += BG.getWidth()){
					g.drawImage(BG, x, y,0);
				}//for end
			//up and down for
			for(int x=0;x<MagicHouseCanvas.scrWidth;x+=BGtop.getWidth()){
				g.drawImage(BGtop, x,0, 0);
				g.drawImage(BGdown, x, MagicHouseCanvas.scrHeight-BGdown.getHeight(), 0);
			}
			//left and right for
			for(int y=0;y<MagicHouseCanvas.scrHeight;y+=BGleft.getHeight()){
				g.drawImage(BGleft,0,y,0);
				g.drawImage(BGright,MagicHouseCanvas.scrWidth - BGright.getWidth(),y,0);

			}
			
			//corner wheels
			FStatic.drawRegion(g, wheelSmall, 0, 0, wheelSmall.getWidth()/3, wheelSmall.getHeight(), MagicHouseCanvas.scrWidth-wheelBig.getWidth()/3-wheelSmall.getWidth()/3-BGright.getWidth(),BGtop.getHeight() , MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, wheelBig, 0, 0, wheelBig.getWidth()/3, wheelBig.getHeight(), MagicHouseCanvas.scrWidth-wheelBig.getWidth()/3-BGright.getWidth(), BGtop.getHeight(), MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, wheelSmall, 0, 0, wheelSmall.getWidth()/3, wheelSmall.getHeight(), MagicHouseCanvas.scrWidth-wheelSmall.getWidth()/3-BGright.getWidth(), BGtop.getHeight() + wheelBig.getHeight(), MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);			
			FStatic.drawRegion(g, wheelSmall, 0, 0, wheelSmall.getWidth()/3, wheelSmall.getHeight(), BGleft.getWidth(),MagicHouseCanvas.scrHeight- BGdown.getHeight()-wheelSmall.getHeight()-wheelBig.getHeight(), MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);			
			FStatic.drawRegion(g, wheelBig, 0, 0, wheelBig.getWidth()/3, wheelBig.getHeight(), BGleft.getWidth(),MagicHouseCanvas.scrHeight- BGdown.getHeight()-wheelBig.getHeight(), MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);			
			FStatic.drawRegion(g, wheelSmall, 0, 0, wheelSmall.getWidth()/3, wheelSmall.getHeight(), BGleft.getWidth()+wheelBig.getWidth()/3,MagicHouseCanvas.scrHeight- BGdown.getHeight()-wheelSmall.getHeight(), MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);			
			
			//room
			g.drawImage(room, (MagicHouseCanvas.scrWidth -room.getWidth())/2, MagicHouseCanvas.scrHeight/6-room.getHeight()-smallWing.getHeight()/3+2,0);
			
			// optK is a three-slice strip of left cap, middle and right cap, each a third of its
			// width. The middle slice is repeated to fill the 120-pixel title width between the
			// caps.
			FStatic.drawRegion(g, optK, 0, 0, optK.getWidth()/3, optK.getHeight(), (MagicHouseCanvas.scrWidth-kuan)/2, MagicHouseCanvas.scrHeight/6-t, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			for(int x= optK.getWidth()/3;x<kuan-optK.getWidth()/3;x+=optK.getWidth()/3){
				FStatic.drawRegion(g, optK, optK.getWidth()/3, 0, optK.getWidth()/3, optK.getHeight(), (MagicHouseCanvas.scrWidth-kuan)/2+x, MagicHouseCanvas.scrHeight/6-t, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			}
			FStatic.drawRegion(g, optK, optK.getWidth()*2/3,0, optK.getWidth()/3, optK.getHeight(), (MagicHouseCanvas.scrWidth+kuan)/2-optK.getWidth()/3,MagicHouseCanvas.scrHeight/6-t, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			//标题
			FStatic.drawRegion(g, imgHelp, 0, 0, imgHelp.getWidth(), imgHelp.getHeight(), (MagicHouseCanvas.scrWidth-(imgHelp.getWidth()))/2, MagicHouseCanvas.scrHeight/6-t+(optK.getHeight()-imgHelp.getHeight())/2, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);

			//两只天使
			g.drawImage(smallWing, (MagicHouseCanvas.scrWidth -smallWing.getWidth())/2, MagicHouseCanvas.scrHeight/6-smallWing.getHeight(), 0);
	    	FStatic.drawRegion(g, angel, 0, 0,angel.getWidth()/2,angel.getHeight(), (MagicHouseCanvas.scrWidth-kuan)/2-angel.getWidth()/4, MagicHouseCanvas.scrHeight/6-t+(optK.getHeight()-angel.getHeight())/2, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
	    	FStatic.drawRegion(g, angel, angel.getWidth()/2,0,angel.getWidth()/2,angel.getHeight(), (MagicHouseCanvas.scrWidth+kuan)/2-angel.getWidth()/4, MagicHouseCanvas.scrHeight/6-t+(optK.getHeight()-angel.getHeight())/2, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);

	    	//OPTION选择菜单
	    	t = 10;
	    	// kuan now means the dialog height in pixels. It is used for the middle fill and for
	    	// placing the bottom cap and the down arrow.
	    	kuan = MagicHouseCanvas.scrHeight/2+t;
	    	FStatic.drawRegion(g, BGdialog, 0, 0, BGdialog.getWidth(), BGdialog.getHeight()/3, (MagicHouseCanvas.scrWidth-BGdialog.getWidth())/2, MagicHouseCanvas.scrHeight/6+optK.getHeight(), MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
	    	// BGdialog is a vertical three-slice (top, middle, bottom thirds). The middle third is
	    	// tiled until the body reaches kuan, and one more middle tile plus the bottom cap
	    	// close the box at exactly kuan.
	    	for(int y=0;y<kuan-BGdialog.getHeight()/3;y+=BGdialog.getHeight()/3){
	    	FStatic.drawRegion(g, BGdialog, 0, BGdialog.getHeight()/3, BGdialog.getWidth(), BGdialog.getHeight()/3, (MagicHouseCanvas.scrWidth-BGdialog.getWidth())/2, MagicHouseCanvas.scrHeight/6+optK.getHeight()+BGdialog.getHeight()/3+y, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
	    	}
	        FStatic.drawRegion(g, BGdialog, 0, BGdialog.getHeight()/3, BGdialog.getWidth(), BGdialog.getHeight()/3, (MagicHouseCanvas.scrWidth-BGdialog.getWidth())/2, MagicHouseCanvas.scrHeight/6+optK.getHeight()+BGdialog.getHeight()/3+kuan-BGdialog.getHeight()/3, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);		
	        FStatic.drawRegion(g, BGdialog, 0, 2*BGdialog.getHeight()/3, BGdialog.getWidth(), BGdialog.getHeight()/3, (MagicHouseCanvas.scrWidth-BGdialog.getWidth())/2, MagicHouseCanvas.scrHeight/6+optK.getHeight()+BGdialog.getHeight()/3+kuan, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
	        
	        // 绘制三个菜单选项
	        int img_w = imgOptions.getWidth(); 
	        int img_h = imgOptions.getHeight();
	        int img_w_2 = (img_w>>1);
	        int img_h_3 = img_h/3;
	        // optionsBg holds an unselected half and a selected half side by side. helpoptions has
	        // two columns (selected on the left) and three rows, where row i is the label for tab
	        // i.
	        for(int i = 0 ;i < 3 ; i++){
	        	FStatic.drawRegion(g, imgOptionsBg, (i==selectIndex)?(imgOptionsBg.getWidth()/2):0,0, imgOptionsBg.getWidth()/2, imgOptionsBg.getHeight(),
	        			optionX + i * optionSpace , optionY, 
	         			MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
	        	
	        	// The label's source row is img_h_3 * i, so tab i always shows its own text. The
	        	// column flips on selection, which highlights the active tab.
	        	FStatic.drawRegion(g, imgOptions,(i==selectIndex)?0:img_w_2 ,img_h_3 * i, img_w_2, img_h_3,
	        			textXOff + optionX + i * optionSpace , textYOff + optionY, 
	         			MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
	        }
	        //绘制魔法棒底图和魔法棒
	        g.setColor(77, 42, 18);
	        g.fillRect(7, 114, MagicHouseCanvas.scrWidth -14, 21);

	        g.drawImage(imgMagic, magicX, magicY, 0);
	        
	        g.setColor(238, 226, 139);
	        g.drawLine(7, 105, MagicHouseCanvas.scrWidth - 7, 105);
	        
	        // The item page is drawn over the dialog only for tab 2. drawText draws nothing on
	        // that tab.
	        if(selectIndex == 2){
	        	drawHelpImage(g,textImageIndex); 
	        }
	        drawText(g,MagicHouseCanvas.scrHeight/4+optK.getHeight()+BGdialog.getHeight()/3,MagicHouseCanvas.scrHeight/3+t);

	        //箭头	
	        if(selectIndex==2){
		        // The down arrow shows only while more content lies below. The up arrow further
		        // down shows once now_Select has moved past 1.
		        if(now_Select<totalLine-1){
					FStatic.drawRegion(g, arrow, 0, 0,  arrow.getWidth()/4, arrow.getHeight(), (MagicHouseCanvas.scrWidth -(arrow.getWidth()/4))/2, MagicHouseCanvas.scrHeight/6+optK.getHeight()+BGdialog.getHeight()/3+kuan, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
				}
	        }
	        else{
		        if(now_Select<totalLine){
					FStatic.drawRegion(g, arrow, 0, 0,  arrow.getWidth()/4, arrow.getHeight(), (MagicHouseCanvas.scrWidth -(arrow.getWidth()/4))/2, MagicHouseCanvas.scrHeight/6+optK.getHeight()+BGdialog.getHeight()/3+kuan, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
				}
	        }		
			if(now_Select>1){
				FStatic.drawRegion(g, arrow, arrow.getWidth()/4, 0,  arrow.getWidth()/4, arrow.getHeight(), (MagicHouseCanvas.scrWidth -(arrow.getWidth()/4))/2, MagicHouseCanvas.scrHeight/4+optK.getHeight()+5, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			}
			
			//游戏精灵
			if(dir==0){
				switch(loadNum%3){
					case 0:
						FStatic.drawRegion(g, role, 0*(role.getWidth()/6), 0, role.getWidth()/6, role.getHeight()/5, moveX, MagicHouseCanvas.scrHeight-BGdown.getHeight()-role.getHeight()/5, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight); 
						break;
					case 1:
						FStatic.drawRegion(g, role, 1*(role.getWidth()/6), 0, role.getWidth()/6, role.getHeight()/5, moveX, MagicHouseCanvas.scrHeight-BGdown.getHeight()-role.getHeight()/5, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight); 
						break;
					case 2:
						FStatic.drawRegion(g, role, 2*(role.getWidth()/6), 0, role.getWidth()/6, role.getHeight()/5, moveX, MagicHouseCanvas.scrHeight-BGdown.getHeight()-role.getHeight()/5, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight); 
						break;
				}				
			}
			else{
				switch(loadNum%3){
					case 0:
						FStatic.drawRegion(g, role, 3*(role.getWidth()/6), 0, role.getWidth()/6, role.getHeight()/5, moveX, MagicHouseCanvas.scrHeight-BGdown.getHeight()-role.getHeight()/5, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight); 
						break;
					case 1:
						FStatic.drawRegion(g, role, 4*(role.getWidth()/6), 0, role.getWidth()/6, role.getHeight()/5, moveX, MagicHouseCanvas.scrHeight-BGdown.getHeight()-role.getHeight()/5, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight); 
						break;
					case 2:
							FStatic.drawRegion(g, role, 5*(role.getWidth()/6), 0, role.getWidth()/6, role.getHeight()/5, moveX, MagicHouseCanvas.scrHeight-BGdown.getHeight()-role.getHeight()/5, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight); 
						break;
				}
			}
			// 按键提示
			FStatic.drawRegion(g, imgHints, 0, 0,imgHints.getWidth()/2, imgHints.getHeight(),hintX,hintY,MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, imgHints, imgHints.getWidth()/2, 0,imgHints.getWidth()/2, imgHints.getHeight(),hintX + hintOff,hintY,MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, imgButton, imgButton.getWidth()/3*1, 0, imgButton.getWidth()/3, imgButton.getHeight(), 
					MagicHouseCanvas.scrWidth - imgButton.getWidth()/3-6, MagicHouseCanvas.scrHeight - imgButton.getHeight()-5, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);

			
			break;
		}
	}
	
	/**
	 * load runs one slice of loading per call, keyed by loadNum, so the work is spread over eight
	 * frames. Each step may only load what later steps and Draw need, and step 7 depends on step
	 * 6.
	 */
	private void load(){
		switch(loadNum){
		case 0:
			angel = FStatic.loadIMG("angel.png");
			BG=FStatic.loadIMG("BG.png");
			BGdialog = FStatic.loadIMG("BGdialog.png");
			exit = FStatic.loadIMG("exit.png");
        	scroll =FStatic.loadIMG("scroll.png");
        	goldWallUD = FStatic.loadIMG("goldWallUpDown.png");
        	board =FStatic.loadIMG("board.png");
        	dynamite = FStatic.loadIMG("dynamite.png");
			
		 break;
		case 1:
			BGdown = FStatic.loadIMG("BGdown.png");
			BGtop=FStatic.loadIMG("BGtop.png");
			BGright=FStatic.loadIMG("BGright.png");
			BGleft=FStatic.loadIMG("BGleft.png");
			arrow =FStatic.loadIMG("arrow.png");
			candle = FStatic.loadIMG("candle.png");
			ladder =FStatic.loadIMG("ladder.png");
			break;
		case 2:
			imgHelp = FStatic.loadIMG("help.png");
			optK = FStatic.loadIMG("optK.png");
			break;
	    case 3:
	    	room = FStatic.loadIMG("room.png");
			smallWing = FStatic.loadIMG("smallWing.png");
			cupboard = FStatic.loadIMG("cupboard.png");
			tapestry = FStatic.loadIMG("tapestry.png");
			delivery = FStatic.loadIMG("delivery.png");
			water = FStatic.loadIMG("water.png");
			magicGass = FStatic.loadIMG("magicGass.png");
	    	break;
		case 4:
			wheelBig=FStatic.loadIMG("wheelBig.png");
			imgHints=FStatic.loadIMG("keyhints.png");
			imgOptions=FStatic.loadIMG("helpoptions.png");
			imgOptionsBg=FStatic.loadIMG("optionsBg.png");
			jardiniere = FStatic.loadIMG("jardiniere.png");
			break;
		case 5:
			wheelSmall=FStatic.loadIMG("wheelSmall.png");
			imgButton=FStatic.loadIMG("buttons.png");
			imgMagic=FStatic.loadIMG("magicstick.png");
			mirror = FStatic.loadIMG("mirror.png");
			horologe = FStatic.loadIMG("horologe.png");
			break;
		case 6:
			doorFrame = FStatic.loadIMG("doorframe.png");
			doorHandle = FStatic.loadIMG("doorhandle.png");
			lock = FStatic.loadIMG("lock.png");
			key = FStatic.loadIMG("key.png");
			// The help text is read at step 6 and wrapped at step 7, because getVector needs word
			// to be set and both BGdialog and the border images loaded.
			loadSting("/help.txt");
			loadTools();
			break;
		case 7:
			getVector();
			break;
		}
	}
	
	/**
	 * The order of the strings matters, because drawHelpImage addresses them by index and splits
	 * some of them at fixed character offsets such as 10 and 20.
	 */
	private void loadTools(){
		toolsStr[0]="出口：进入这里就过关，需要卷轴碎片开启。";
		toolsStr[1]="卷轴碎片：拿到之后才能过关的魔法碎片。";
		toolsStr[2]="金墙壁：阻挡布克前进";
		toolsStr[3]="木板：阻挡布克前进，可以用炸药炸掉。";
		toolsStr[4]="炸药：获得蜡烛后使用可炸掉木板，也会炸死同一房间里的布克。";
		toolsStr[5]="蜡烛：点燃炸药。";
		toolsStr[6]="梯子：让布克在有梯子的房间和梯子正上的房间之间往返。";
		toolsStr[7]="门：可以从有把手的地方经过。";
		toolsStr[8]="门锁：有锁的门需要钥匙开启。";
		toolsStr[9]="钥匙：开启上锁的门。";
		toolsStr[10]="衣柜：交换房间，坏的衣柜无法主动使用。";
		toolsStr[11]="壁毯：把布克传到另一个壁毯处，坏的壁毯无法主动使用。";
		toolsStr[12]="传送符：7键使用，相当于壁毯，是消耗品。";
		toolsStr[13]="水：没有魔草时入水会被淹死。";
		toolsStr[14]="魔草：带着它就能进入有水的房间。";
		toolsStr[15]="水瓶：把正下方房间的水抽到当前或隔壁房间";
		toolsStr[16]="镜子：有相同镜子的房间会向相反方向移动。";
		toolsStr[17]="时钟：使房间旋转90度，坏掉了就无法再使用。";
	}
	
	/**
	 * loadSting reads the resource into a 2048-byte buffer with a single read call, so a file
	 * larger than that is cut at 2048 bytes. On any exception the error is printed and word keeps
	 * its old value.
	 */
	private void loadSting(String fileName){
		byte[] word_utf = new byte[2048];		
		InputStream in = null;
		try {
			in = mainCanvas.midLet.getClass().getResourceAsStream(fileName);		
			in.read(word_utf);
			in.close();
			// trim also strips the zero bytes left in the unused tail of the buffer, because
			// String.trim removes characters at or below U+0020.
			String text = new String(word_utf,"UTF-8").trim();			
			// The first character of the decoded text is dropped, so the text shown starts at the
			// file's second character.
			text = text.substring(1);//去掉首字符
			word = text.toCharArray();				
		} catch (Exception e) {
			System.out.println("导入关于内容出错：" + e);
			
		}finally {
			in = null;
			word_utf = null;
			System.gc();
		}	
	}
	/**
	 * clean nulls the canvas reference, the text and every image. Logical, Draw and loadSting all
	 * dereference these, so this object must not be used again after the call.
	 */
	public void clean(){
		vector=null;
		mainCanvas=null;
		loading=null;
		angel=null;
		BG=null;
		BGdialog=null;
		BGdown=null;
		BGtop=null;
		BGright=null;
		BGleft=null;
		imgHelp=null;
		optK=null;
		room=null;
		smallWing=null;
		wheelBig=null;
		wheelSmall=null;
		role=null;
		arrow=null;
		word=null;
		imgButton=null;
		imgMagic=null;
		imgHints=null;
		imgOptions=null;
		imgOptionsBg=null;
		exit=null;
		scroll=null;
		goldWallUD=null;
		board=null;
		dynamite=null;
        candle=null;
        ladder=null;
        doorFrame=null;
        doorHandle=null;
        lock=null;
        key=null;
        cupboard=null;
        tapestry=null;
        delivery=null;
        water=null;
        magicGass=null;
        jardiniere=null;
        mirror=null;
        horologe=null;
	}
	
	/**
	 * The text block is centred vertically within gao. With a row height of fontHeight + th,
	 * showRow = gao / height full rows fit, and the leftover (gao - showRow*height)/2 becomes the
	 * top offset passed as the text's y.
	 */
	private void drawText(Graphics g,int y,int gao){ //gao是选项卡的高度

		int height = MagicHouseCanvas.fontHeight + th;
		int showRow = gao/height;
		g.setClip((MagicHouseCanvas.scrWidth-BGdialog.getWidth())/2, y+(gao-showRow*(height))/2, BGdialog.getWidth(), showRow*(height));
		g.setColor(238,226,139);
		g.setFont(mainCanvas.gameFont);
		g.setClip(0, 0, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
        // The wrapped lines are drawn starting at now_Select, with showLine rows, th spacing and
        // the dialog width minus both borders.
        if(selectIndex != 2){
        	FStatic.drawText(g,vector,now_Select,showLine,th,selectIndex==2?(BGdialog.getWidth()-BGleft.getWidth()-BGright.getWidth()-80):(BGdialog.getWidth()-BGleft.getWidth()-BGright.getWidth()),y+(gao-showRow*(height))/2,mainCanvas.gameFont,1 , MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
		}
        g.setClip(0, 0, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
	}
	
	/**
	 * getVector wraps word into lines that fit the dialog width minus the side borders (30 px less
	 * on the picture tab), and it also sets the scroll limits Input and Draw rely on.
	 */
	private void getVector(){
		//分名封装带断行的文本
		
		if(vector==null){
			vector = new Vector();
		}
		vector = FStatic.textLine(word,selectIndex==2?(BGdialog.getWidth()-BGleft.getWidth()-BGright.getWidth()-30):(BGdialog.getWidth()-BGleft.getWidth()-BGright.getWidth()), mainCanvas.gameFont);
		totalLine = vector.size();
		showLine = 4;
		// Four lines are visible at a time, so totalLine becomes the last valid now_Select. For
		// example, 7 wrapped lines give 3, which allows scroll positions 1..3.
		totalLine -= showLine;
		// word is released once wrapped, so every getVector call must be preceded by a loadSting
		// call.
		word=null;
	}

	/**
	 * This draws only characters start to end-1 of str, and it lets a long description be split
	 * across two item pages.
	 */
	void drawString(Graphics g, String str,int x, int y, int lineNum, int start, int end)
	{   //绘制字符串中的一段
		String tmpStr;
		tmpStr = str.substring(start, end);
		drawString(g, tmpStr, x, y, lineNum);
	}

	/**
	 * drawString breaks str into rows of lineNum characters spaced fontHeight + 3 apart. For
	 * example, a 23-character string with lineNum 10 gives rows of chars 0-9 and 10-19, then a
	 * third row of the remaining 3.
	 */
	void drawString(Graphics g, String str, int x, int y, int lineNum)
	{
		g.setColor(238,226,139);
		g.setFont(mainCanvas.gameFont);
        int i=0, j=0;   //i为总的字符串行数,j为当前已显示的行数

        if( str != null )
        {
            // i picks the slice of the string and j picks the screen row. Both advance together,
            // so row j shows characters j*lineNum onward.
            for( ; i < str.length( )/lineNum ; i++, j++ )    //j增加的速度要和y增加的速度一样
            {
                g.drawSubstring(str, i*lineNum, lineNum, x, y + j*(MagicHouseCanvas.fontHeight + 3), 0);   //显示第i行
            }
            // The partial last row uses the same i and j values left by the loop, so it lands
            // directly under the last full row.
            if( (str.length()%lineNum) != 0) //当此段不足lineNum个字符后再次调用下一个绘制程序字
            {
                g.drawSubstring(str, i *lineNum, str.length()%lineNum, x, y + j*(MagicHouseCanvas.fontHeight + 3), 0);  
            }
        }
    }
	/**
	 * drawHelpImage draws page index (0..9) of the item guide. Each page shows up to two items,
	 * with the picture centred on imageX and the text at textX. A description that does not fit is
	 * continued at the top of the next page using the start/end form of drawString.
	 */
	void drawHelpImage(Graphics g,int index)
	{
		g.setColor(238,226,139);
		g.setFont(mainCanvas.gameFont);
		g.drawString("道具介绍",10,magicY - 5,Graphics.TOP|Graphics.LEFT);
		// The vertical step between items follows the length of the text above. A 24 px step
		// follows an entry of at most one ten-character row, 48 px follows up to two rows, and 72
		// px follows the three-row ladder entry.
		int y=imageY;
		switch (index) {
		case 0:
			g.drawImage(exit, imageX, y+imgOff, Graphics.HCENTER|Graphics.TOP);
			drawString(g, toolsStr[0], textX, y, 10);
			y+=48;
			g.drawImage(scroll, imageX, y, Graphics.HCENTER|Graphics.TOP);
			drawString(g, toolsStr[1], textX, y, 10);
			break;

		case 1:
			g.drawImage(goldWallUD, imageX, y+imgOff, Graphics.HCENTER|Graphics.TOP);
			drawString(g, toolsStr[2], textX, y, 10);
			y+=24;
			g.drawImage(board, imageX, y, Graphics.HCENTER|Graphics.TOP);
			drawString(g, toolsStr[3], textX, y, 10);
			y+=48;
			// Only the left half of the dynamite sheet is drawn. Subtracting a quarter of the full
			// width centres that half-width frame on imageX, matching the HCENTER anchor used for
			// single images.
			FStatic.drawRegion(g, dynamite, 0, 0, dynamite.getWidth()/2, dynamite.getHeight(),
		    			imageX-dynamite.getWidth()/4, y, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			// Only the first 10 characters (one row) appear here; page 2 resumes at character 10.
			drawString(g, toolsStr[4], textX, y, 10,0,10);
			break;
		case 2:
			drawString(g, toolsStr[4], textX, y, 10,10,toolsStr[4].length());
			y+=48;
			FStatic.drawRegion(g, candle, 0, 0, candle.getWidth()/2, candle.getHeight()/3,
		    			imageX-candle.getWidth()/4, y, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			drawString(g, toolsStr[5], textX, y, 10);
			break;
		case 3:
			g.drawImage(ladder, imageX, y+imgOff, Graphics.HCENTER|Graphics.TOP);
			drawString(g, toolsStr[6], textX, y, 10);
			y+=72;
			{
				// The door images are loaded on demand when null before they are drawn, so this
				// page can still draw them when the fields are empty.
				if(doorFrame==null){
					doorFrame = FStatic.loadIMG("doorframe.png");
					g.drawImage(doorFrame, imageX, y, Graphics.HCENTER|Graphics.TOP);
				}
				else g.drawImage(doorFrame, imageX, y, Graphics.HCENTER|Graphics.TOP);
				if(doorHandle==null){
					doorHandle = FStatic.loadIMG("doorhandle.png");
					FStatic.drawRegion(g, doorHandle, 0, 0, doorHandle.getWidth()/2, doorHandle.getHeight(),
				    			imageX-doorHandle.getWidth()/2, y+doorFrame.getHeight()/2, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
				}
				else FStatic.drawRegion(g, doorHandle, 0, 0, doorHandle.getWidth()/2, doorHandle.getHeight(),
		    			imageX-doorHandle.getWidth()/2, y+doorFrame.getHeight()/2, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			}
			drawString(g, toolsStr[7], textX, y, 10,0,10);
			break;
		case 4:
			drawString(g, toolsStr[7], textX, y, 10,10,toolsStr[7].length());
			y+=24;
			// When lock is null it is only loaded here; the drawImage branch runs when lock is
			// already set.
			if(lock==null){
				lock = FStatic.loadIMG("lock.png");
		    	}
			else g.drawImage(lock, imageX, y+imgOff, Graphics.HCENTER|Graphics.TOP);
			drawString(g, toolsStr[8], textX, y, 10);
			y+=48;
			FStatic.drawRegion(g, key, 0, 0, key.getWidth()/2, key.getHeight(),
		    			imageX-key.getWidth()/4, y, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			drawString(g, toolsStr[9], textX, y, 10);
			break;
		case 5:
			// Frames 0 and 2 of the four-frame cupboard sheet are drawn side by side. Each is
			// shifted by width/6 either way around the imageX centre, which is itself offset by
			// width/8 for a quarter-width frame.
			FStatic.drawRegion(g, cupboard, 0, 0, cupboard.getWidth()/4, cupboard.getHeight(),
		    			imageX-cupboard.getWidth()/8-cupboard.getWidth()/6, y+imgOff, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, cupboard, cupboard.getWidth()/2, 0, cupboard.getWidth()/4, cupboard.getHeight(),
	    			imageX-cupboard.getWidth()/8+cupboard.getWidth()/6, y+imgOff, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			drawString(g, toolsStr[10], textX, y, 10);
			y+=48;
			FStatic.drawRegion(g, tapestry, 0, 0, tapestry.getWidth()/4, tapestry.getHeight(),
	    			imageX-tapestry.getWidth()/8-tapestry.getWidth()/6, y+imgOff, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, tapestry, tapestry.getWidth()/2, 0, tapestry.getWidth()/4, tapestry.getHeight(),
 	    			imageX-tapestry.getWidth()/8+tapestry.getWidth()/6, y+imgOff, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			// Two rows (20 characters) appear here, and page 6 continues from character 20.
			drawString(g, toolsStr[11], textX, y, 10,0,20);	
			break;
		case 6:
			drawString(g, toolsStr[11], textX, y, 10,20,toolsStr[11].length());
			y+=24;
			FStatic.drawRegion(g, delivery, 0, 0, delivery.getWidth()/2, delivery.getHeight(),
	    			imageX-delivery.getWidth()/4, y+imgOff, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			drawString(g, toolsStr[12], textX, y, 10);
			y+=48;
			g.drawImage(water, imageX, y+imgOff, Graphics.HCENTER|Graphics.TOP);
			drawString(g, toolsStr[13], textX, y, 10,0,10);
			break;
		case 7:
			drawString(g, toolsStr[13], textX, y, 10,10,toolsStr[13].length());
			y+=24;
			FStatic.drawRegion(g, magicGass, 0, 0, magicGass.getWidth()/2, magicGass.getHeight(),
	    			imageX-magicGass.getWidth()/4, y+imgOff, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			drawString(g, toolsStr[14], textX, y, 10);
			y+=48;
			FStatic.drawRegion(g, jardiniere, 0, 0, jardiniere.getWidth()/2, jardiniere.getHeight(),
	    			imageX-jardiniere.getWidth()/4, y+imgOff, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			drawString(g, toolsStr[15], textX, y, 10,0,10);
			break;
		case 8:
			drawString(g, toolsStr[15], textX, y, 10,10,toolsStr[15].length());
			y+=24;
			g.drawImage(mirror, imageX, y+imgOff, Graphics.HCENTER|Graphics.TOP);
			drawString(g, toolsStr[16], textX, y, 10);
			y+=48;
			
			g.drawImage(horologe, imageX, y+imgOff, Graphics.HCENTER|Graphics.TOP);
			drawString(g, toolsStr[17], textX, y, 10,0,10);
			break;
		case 9:
			// The last page holds only the end of the clock description, so it shows at most one
			// item.
			drawString(g, toolsStr[17], textX, y, 10,10,toolsStr[17].length());
			break;
			
		
		}
	}
}
