/*
 * Shows the sound on/off prompt: Logical spends five frames loading image groups while a figure
 * walks back and forth over the loading bar, then switches to the choice dialog. Input toggles the
 * highlighted option with up or down, and on confirm sets the canvas sound flag and asks the
 * canvas to switch to the main menu. Draw builds the screen from tiled background pieces and frame
 * images cut into thirds.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 声音设定界面，logo 之后出现。now_state 0 每帧加载一组图片，角色在加载条上走动；
 * now_state 1 显示对话框：上面的选项开启声音（默认选中），下面的选项关闭声音，确定后进入主菜单。
 */
public class SoundSet {
	public MagicHouseCanvas mainCanvas;
	private Image role, loading;
	private Image angel, soundArrow, BG, BGdialog, BGdown, BGtop, BGright, BGleft;
	private Image isSound, optK, room, smallWing, imgButton;

	/**
	 * now_state 0 is loading and 1 the dialog; now_Select 0 is sound on and 1 sound off.
	 */
	private int dir, loadNum, moveX, now_state, now_Select;

	/**
	 * Only the loading-screen images are loaded here; the rest come from load() one group per
	 * frame.
	 */
	public SoundSet(MagicHouseCanvas HMCanvas) {
		mainCanvas = HMCanvas;
		role = FStatic.loadIMG("role.png");
		loading = FStatic.loadIMG("loading.png");
		dir = 0;
		loadNum = 0;
		now_Select = 0;
	}

	public void Logical() {
		switch (now_state) {
		case 0:
			// The walker moves a third of a frame width per frame, e.g. 8 pixels for 24-pixel
			// frames, and turns at either edge.
			if (dir == 0) {
				if (moveX + role.getWidth() / 6 < MagicHouseCanvas.scrWidth)
					moveX += role.getWidth() / 18;
				else
					dir = 1;
			} else {
				if (moveX > 0)
					moveX -= role.getWidth() / 18;
				else
					dir = 0;
			}
			// Five groups, loaded one per frame; at 5 the dialog appears.
			if (loadNum < 5) {
				load();
				loadNum++;
			} else
				now_state = 1;
			break;
		}
	}

	public void Input(int key) {
		switch (now_state) {
		case 1:
			switch (key) {
			// 上下键切换选项
			case FStatic.Kup:
			case FStatic.Kdown:
			case '2':
			case '8':
				if (now_Select == 0)
					now_Select = 1;
				else
					now_Select = 0;
				break;
			// 确定：0 开启声音，1 关闭声音，然后进入主菜单
			case FStatic.Kok:
			case FStatic.LEFT:
			case '5':
				mainCanvas.isSound = (now_Select == 0);
				mainCanvas.state_Next = mainCanvas.state_Menu;
				mainCanvas.isChange = true;
				break;
			}
			break;
		}
	}

	public void Draw(Graphics g) {
		int w = MagicHouseCanvas.scrWidth, h = MagicHouseCanvas.scrHeight;
		switch (now_state) {
		case 0:
			g.setColor(0);
			g.fillRect(0, 0, w, h);
			g.setColor(65, 32, 8);
			// The bar grows by a fifth of the screen per finished group.
			g.fillRect(0, (h - loading.getHeight()) / 2 - 3, loadNum * w / 5, loading.getHeight() + 6);
			g.drawImage(loading, (w - loading.getWidth()) / 2, (h - loading.getHeight()) / 2, 0);
			// 向右走用 0-2 帧，向左走用 3-5 帧
			FStatic.drawRegion(g, role, (dir * 3 + loadNum % 3) * (role.getWidth() / 6), 0, role.getWidth() / 6,
					role.getHeight() / 5, moveX, (h - loading.getHeight()) / 2 - 3 - role.getHeight() / 5, w, h);
			break;
		case 1:
			g.setColor(0x0);
			g.fillRect(0, 0, w, h);
			// The background tiles from the top-left, then the four edge strips are tiled along
			// the borders over it.
			for (int i = 0; i < h; i += BG.getHeight())
				for (int j = 0; j < w; j += BG.getWidth())
					g.drawImage(BG, j, i, 0);
			for (int x = 0; x < w; x += BGtop.getWidth()) {
				g.drawImage(BGtop, x, 0, 0);
				g.drawImage(BGdown, x, h - BGdown.getHeight(), 0);
			}
			for (int y = 0; y < h; y += BGleft.getHeight()) {
				g.drawImage(BGleft, 0, y, 0);
				g.drawImage(BGright, w - BGright.getWidth(), y, 0);
			}
			g.drawImage(room, (w - room.getWidth()) / 2, h / 5 - room.getHeight() - smallWing.getHeight() / 3 + 2, 0);

			// 标题框：optK 分三段，左端、重复的中段、右端
			int kuan = 120, t = 4;
			FStatic.drawRegion(g, optK, 0, 0, optK.getWidth() / 3, optK.getHeight(), (w - kuan) / 2, h / 5 - t, w, h);
			// Middle pieces start one third-width in and stop before the right end, which is
			// placed flush; with optK 30 wide and kuan 120, pieces of 10 go at 10, 20, ... 100.
			for (int x = optK.getWidth() / 3; x < kuan - optK.getWidth() / 3; x += optK.getWidth() / 3)
				FStatic.drawRegion(g, optK, optK.getWidth() / 3, 0, optK.getWidth() / 3, optK.getHeight(),
						(w - kuan) / 2 + x, h / 5 - t, w, h);
			FStatic.drawRegion(g, optK, optK.getWidth() * 2 / 3, 0, optK.getWidth() / 3, optK.getHeight(),
					(w + kuan) / 2 - optK.getWidth() / 3, h / 5 - t, w, h);
			// isSound.png 三行：标题、开启声音、关闭声音
			FStatic.drawRegion(g, isSound, 0, 0, isSound.getWidth(), isSound.getHeight() / 3, (w - isSound.getWidth()) / 2,
					h / 5 - t + (optK.getHeight() - isSound.getHeight() / 3) / 2 + 1, w, h);
			g.drawImage(smallWing, (w - smallWing.getWidth()) / 2, h / 5 - smallWing.getHeight(), 0);
			// Each angel half overhangs one end of the title frame by a quarter of the angel
			// width.
			FStatic.drawRegion(g, angel, 0, 0, angel.getWidth() / 2, angel.getHeight(), (w - kuan) / 2 - angel.getWidth() / 4,
					h / 5 - t + (optK.getHeight() - angel.getHeight()) / 2, w, h);
			FStatic.drawRegion(g, angel, angel.getWidth() / 2, 0, angel.getWidth() / 2, angel.getHeight(),
					(w + kuan) / 2 - angel.getWidth() / 4, h / 5 - t + (optK.getHeight() - angel.getHeight()) / 2, w, h);

			// 对话框：两行选项加 15 像素间距，BGdialog 分上、中、下三段
			t = 15;
			// kuan now holds the dialog's inner height, two option rows plus the gap; an isSound
			// 60 tall gives rows of 20 and kuan 55.
			kuan = isSound.getHeight() * 2 / 3 + t;
			int dh = BGdialog.getHeight() / 3, dx = (w - BGdialog.getWidth()) / 2;
			FStatic.drawRegion(g, BGdialog, 0, 0, BGdialog.getWidth(), dh, dx, (h - kuan) / 2 - dh - 3, w, h);
			// The middle piece is tiled from 4 pixels above the content; the last one is aligned
			// to the bottom so no gap shows before the lower end.
			for (int y = -4; y < kuan; y += dh)
				FStatic.drawRegion(g, BGdialog, 0, dh, BGdialog.getWidth(), dh, dx, (h - kuan) / 2 + y, w, h);
			FStatic.drawRegion(g, BGdialog, 0, dh, BGdialog.getWidth(), dh, dx, (h - kuan) / 2 + kuan - dh, w, h);
			FStatic.drawRegion(g, BGdialog, 0, 2 * dh, BGdialog.getWidth(), dh, dx, (h - kuan) / 2 + kuan, w, h);

			// 选中条和两侧箭头
			int selY = (h - kuan) / 2 + now_Select * (kuan - isSound.getHeight() / 3);
			g.setColor(65, 32, 8);
			g.fillRect(dx, selY - 2, BGdialog.getWidth(), isSound.getHeight() / 3 + 4);
			// The arrows sit 20 pixels outside a centred span one seventh of isSound's width.
			FStatic.drawRegion(g, soundArrow, 0, 0, soundArrow.getWidth() / 2, soundArrow.getHeight(),
					(w - isSound.getWidth() / 7) / 2 - 20 - soundArrow.getWidth() / 2,
					selY + (isSound.getHeight() / 3 - soundArrow.getHeight()) / 2, w, h);
			FStatic.drawRegion(g, soundArrow, soundArrow.getWidth() / 2, 0, soundArrow.getWidth() / 2, soundArrow.getHeight(),
					(w + isSound.getWidth() / 7) / 2 + 20, selY + (isSound.getHeight() / 3 - soundArrow.getHeight()) / 2, w, h);
			FStatic.drawRegion(g, isSound, 0, isSound.getHeight() / 3, isSound.getWidth(), isSound.getHeight() / 3,
					(w - isSound.getWidth()) / 2, (h - kuan) / 2, w, h);
			FStatic.drawRegion(g, isSound, 0, isSound.getHeight() * 2 / 3, isSound.getWidth(), isSound.getHeight() / 3,
					(w - isSound.getWidth()) / 2, (h + kuan) / 2 - isSound.getHeight() / 3, w, h);

			// 左软键按钮：确定
			FStatic.drawRegion(g, imgButton, 0, 0, imgButton.getWidth() / 3, imgButton.getHeight(), 6,
					h - imgButton.getHeight() - 5, w, h);
			break;
		}
	}

	private void load() {
		// Each case loads one group on its own frame, keeping every frame short.
		switch (loadNum) {
		case 0:
			angel = FStatic.loadIMG("angel.png");
			BG = FStatic.loadIMG("BG.png");
			BGdialog = FStatic.loadIMG("BGdialog.png");
			break;
		case 1:
			BGdown = FStatic.loadIMG("BGdown.png");
			BGtop = FStatic.loadIMG("BGtop.png");
			BGright = FStatic.loadIMG("BGright.png");
			BGleft = FStatic.loadIMG("BGleft.png");
			break;
		case 2:
			isSound = FStatic.loadIMG("isSound.png");
			optK = FStatic.loadIMG("optK.png");
			soundArrow = FStatic.loadIMG("sound_arrow.png");
			break;
		case 3:
			room = FStatic.loadIMG("room.png");
			smallWing = FStatic.loadIMG("smallWing.png");
			break;
		case 4:
			imgButton = FStatic.loadIMG("buttons.png");
			break;
		}
	}

	public void clean() {
		// Drops every reference this screen holds.
		mainCanvas = null;
		role = null;
		loading = null;
		angel = null;
		soundArrow = null;
		BG = null;
		BGdialog = null;
		BGdown = null;
		BGtop = null;
		BGright = null;
		BGleft = null;
		isSound = null;
		optK = null;
		room = null;
		smallWing = null;
		imgButton = null;
	}
}
