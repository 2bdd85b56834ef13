/*
 * Starts the game: the constructor builds the canvas, which starts its frame thread and loads
 * saved flags, and gets the Display. startApp then shows the canvas, and the platform's showNotify
 * on it lets frames run. destroyApp and pauseApp do nothing; the canvas's quit calls destroyApp
 * and then notifyDestroyed.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class MagicHouseMidlet extends MIDlet {
	//**********************************************************************************
	//MIDLET类初始化属性
	private MagicHouseCanvas gameCanvas;//游戏界面类对象
	private Display disPlay;//当前显示对象
	//**********************************************************************************
	/**
	 * 构造器，初始化MIDLET数据，显示对象为当前MIDLET
	 */
	public MagicHouseMidlet() {
		// Built in the constructor, so the frame thread already exists before startApp makes the
		// canvas visible.
		gameCanvas=new MagicHouseCanvas(this);//参数为当前MIDLET
		disPlay=Display.getDisplay(this);
	}
	//**********************************************************************************
	/**
	 * 销毁程序方法，如果有数据没保存，请在此保存便可
	 */
	protected void destroyApp(boolean unconditional)
			throws MIDletStateChangeException {
	}
    //**********************************************************************************
	/**
	 * 暂停方法，不是hideNotify隐藏
	 */
	protected void pauseApp() {
	}
 //**********************************************************************************
	/**
	 * 开机启动方法，在此加入显示画面
	 */
	protected void startApp() throws MIDletStateChangeException {
		// startApp can be called again after a pause; each call shows the same canvas again.
		disPlay.setCurrent(gameCanvas);
	}
	//**********************************************************************************
}
