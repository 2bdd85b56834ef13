import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 常用功能库
 *
 */
public class FStatic {

	//键值
	public final static byte K0=48;
	public final static byte K1=49;
	public final static byte K2=50;
	public final static byte K3=51;
	public final static byte K4=52;
	public final static byte K5=53;
	public final static byte K6=54;
	public final static byte K7=55;
	public final static byte K8=56;
	public final static byte K9=57;
	//虚键值
	public final static byte Kup=-1;
	public final static byte Kdown=-2;
	public final static byte Kleft=-3;
	public final static byte Kright=-4;
	public final static byte Kok=-5;
	public final static byte LEFT=-6;
	public final static byte RIGHT=-7;
	
	public final static byte RETURN=-11;
	
	/**
	 * Kstar is the code of '*' (42) and Kwell the code of '#' (35).
	 */
	public static final byte Kstar=42;
	public static final byte Kwell=35;

	
	//换行符
	public final static char[] CHARS_WRAP=new char[]{'\r','\n'};
	/**
	 * CR and LF each followed by a zero byte, the little-endian UTF-16 form of "\r\n".
	 */
	public final static byte[] BYTES_WRAP=new byte[]{13,0,10,0};
	public final static String STRING_WRAP=new String(CHARS_WRAP);
	
/**
 * Returns null when the image cannot be read, so callers must handle a null image.
 */
public static final Image loadIMG(String fileName)
{
    Image tempImg = null;
    try
    {
         // The leading "/" makes the name resolve from the root of the application resources.
         tempImg = Image.createImage("/" + fileName);
    }catch(IOException e){
         System.out.println("图片载入错误:" + fileName + "==null");
         e.printStackTrace();
    }
    return tempImg;
}
	
/**
 * 按行读取 UTF-8 文本资源，去掉首尾空白，跳过空行和 # 开头的注释行
 */
public static final Vector readLines(String fileName)
{
    Vector lines = new Vector();
    try
    {
         InputStream in = FStatic.class.getResourceAsStream(fileName);
         ByteArrayOutputStream out = new ByteArrayOutputStream();
         byte[] buf = new byte[1024];
         int n;
         while ((n = in.read(buf)) > 0)
              out.write(buf, 0, n);
         in.close();
         String text = new String(out.toByteArray(), "UTF-8");
         int start = 0;
         while (start < text.length())
         {
              int end = text.indexOf('\n', start);
              if (end < 0)
                   end = text.length();
              String line = text.substring(start, end).trim();
              if (line.length() > 0 && line.charAt(0) != '#')
                   lines.addElement(line);
              start = end + 1;
         }
    }catch(Exception e){
         System.out.println("文本载入错误:" + fileName + " " + e);
    }
    return lines;
}
	
/****
     * 裁减图片绘画
     * @param g Graphics对象
     * @param img 要裁减的图片源
     * @param imgX 裁减的起点X坐标
     * @param imgY 裁减的起点Y坐标
     * @param imgWidth 裁减的宽
     * @param imgHeight 裁减的高
     * @param x 绘画在屏幕上的X坐标
     * @param y 绘画在屏幕上的Y坐标
     * @param scrWidth 屏宽
     * @param scrHeight 屏高
     */
    public final static void drawRegion(Graphics g,Image img,int imgX,
    int imgY,int imgWidth,int imgHeight,int x,int y,int scrWidth,int scrHeight){
	// Clips to the target rectangle so only the imgWidth by imgHeight part starting at (imgX,
	// imgY) shows.
	g.setClip(x,y,imgWidth,imgHeight);
	// Draws the whole image shifted so that its point (imgX, imgY) lands on (x, y).
	g.drawImage(img,x-imgX,y-imgY,0);
	// Resets the clip to the full screen, so any clip set before this call is lost.
	g.setClip(0,0,scrWidth,scrHeight);
    }
    
    /**
    * 
    * 计算字在字符串中的具体位置.
    * @param str 字符串
    * @param font 用到的字体
    * @param width 划定区域的宽
    * @param start 在字符串中的开始位置
    * @param end 在字符中的结束位置
    * @return 划定区域内的字符串
    */
    public final static String measureString(String str,Font font,
    int width,int start,int end){
    		//有效性判断
    		if(end<=start){
    			// An empty or reversed range gives null, not an empty string.
    			return null;
    		}
    		//文字判断
    		if(font.stringWidth(str.substring(start,end))<=width){
    			return str.substring(start,end);
    		}
    		//文字长度大于了定好区域 二分查找
    		int low=start,high=end-1;
    		int mid=0;
    		int w1=0,w2=0;
    		while(low<=high){
    			mid=(low+high)/2;
    			w1=font.substringWidth(str,start,mid-start);
    			w2=font.substringWidth(str,start,mid+1-start);
    			if(w1<=width && w2>width){
    				return str.substring(start,mid);
    			}else if(w2==width){
    				return str.substring(start,mid+1);
    			}
    			if(w2<width){
    				low=mid+1;
    			}else{
    				high=mid-1;
    			}
    		}
    		// Also reached when even the first char is wider than width.
    		return null;
    	}
    
    /**
     * 
     * 绘画矩形框
     * @param g Graphics对象
     * @param img 用到的图片
     * @param x 起点X
     * @param y 起点Y
     * @param width 边框宽度
     * @param height 边框高度
     */
    public final static void drawKuang(Graphics g,Image img,int x,int y,int width,int height){
		// 竖向中间线绘画
		for (int j = 0; j < height - img.getHeight(); j += img.getHeight() / 3) {
			for (int i = 0; i < width - img.getWidth(); i += img.getWidth() / 3) {
				g.drawRegion(img, img.getWidth() / 3,img.getHeight() / 3,img.getWidth() / 3,
				img.getHeight() / 3,0, x + img.getWidth() / 3 + i, y+ img.getHeight() / 3 + j,0);
			}
			g.drawRegion(img,img.getWidth() / 3,img.getHeight() / 3,img.getWidth() / 3,
			img.getHeight() / 3,0, x + width - 2 * img.getWidth() / 3, y+ img.getHeight() / 3 + j,0);
			g.drawRegion(img,0,img.getHeight() / 3,img.getWidth() / 3,img.getHeight() / 3,
			0, x, y + img.getHeight() / 3 + j,0);
			g.drawRegion(img,2 * img.getWidth() / 3,img.getHeight() / 3,
			img.getWidth() / 3, img.getHeight() / 3,0, x + width- img.getWidth() / 3,y + img.getHeight() / 3 + j,0);
		}
		//横向中间线绘画
		for (int i = 0; i < width - img.getWidth(); i += img.getWidth() / 3) {
			g.drawRegion(img,img.getWidth() / 3,img.getHeight() / 3,
			img.getWidth() / 3,img.getHeight() / 3, 0, x+ img.getWidth() / 3 + i, y + height - 2 * img.getHeight() / 3,0);
			g.drawRegion(img, img.getWidth() / 3, 0, img.getWidth() / 3,
			img.getHeight() / 3, 0, x + img.getWidth() / 3 + i, y,0);
			g.drawRegion(img,img.getWidth() / 3,2 * img.getHeight() / 3,
			img.getWidth() / 3, img.getHeight() / 3,0, x + img.getWidth() / 3 + i,y + height - 1 * img.getHeight() / 3,0);
		}
		//右下边
		g.drawRegion(img,img.getWidth() / 3,img.getHeight() / 3,
		img.getWidth() / 3,img.getHeight() / 3,0, x + width - 2 * img.getWidth() / 3,y + height - 2 * img.getHeight() / 3,0);
		g.drawRegion(img,0,img.getHeight() / 3,img.getWidth() / 3,img.getHeight() / 3,
		0, x, y + height - 2 * img.getHeight() / 3,0);
		g.drawRegion(img, 2 * img.getWidth() / 3,img.getHeight() / 3,
		img.getWidth() / 3,img.getHeight() / 3, 0, x + width- img.getWidth() / 3, y + height - 2 * img.getHeight() / 3,0);
		g.drawRegion(img,img.getWidth() / 3,0,img.getWidth() / 3,
		img.getHeight() / 3, 0, x + width - 2 * img.getWidth() / 3, y,0);
		g.drawRegion(img,img.getWidth() / 3,2 * img.getHeight() / 3,
		img.getWidth() / 3,img.getHeight() / 3, 0, x + width - 2 * img.getWidth() / 3,y + height - 1 * img.getHeight() / 3,0);
		//四个角  左上 左下 右上 右下
		g.drawRegion(img,0,0,img.getWidth() / 3,img.getHeight() / 3, 0, x,y,0);
		g.drawRegion(img,0,2 * img.getHeight() / 3,img.getWidth() / 3,
		img.getHeight() / 3, 0, x, y + height - 1 * img.getHeight() / 3,0);
		g.drawRegion(img,2 * img.getWidth() / 3,0 * img.getHeight() / 3,img.getWidth() / 3,
		img.getHeight() / 3, 0, x + width - 1 * img.getWidth() / 3, y,0);
		g.drawRegion(img,2 * img.getWidth() / 3,2 * img.getHeight() / 3,
		img.getWidth() / 3,img.getHeight() / 3, 0, x + width - 1 * img.getWidth() / 3,y + height - 1 * img.getHeight() / 3,0);
    }
    
    /**
     * 
     * 显示文字
     * @param g Graphics对象
     * @param str 显示文字
     * @param linNum 每行字数
     * @param x 起始X坐标
     * @param y 起始Y坐标
     * @param wid 屏宽
     * @param wordWid 文字宽
     * @param wordHei 文字高
     */
    public final static void drawString(Graphics g,String str,int linNum,int x,int y,
    int wid,int wordWid,int wordHei){
		if(str!= null){
		// Text is cut into lines of linNum chars, each centred with wordWid as a fixed char width.
		// Lines are wordHei + 3 px apart. With length 10 and linNum 4, two full lines are drawn,
		// then a 2-char line.
		int i;
		for(i = 0; i < str.length()/linNum;i++)
		g.drawSubstring(str,i*linNum,linNum,
		x + (wid - linNum * wordWid)/2, y + i *(wordHei + 3),0);
		if(str.length()%linNum != 0)
		g.drawSubstring(str,i*linNum, str.length() % linNum,
		x + (wid - str.length() % linNum * wordWid)/2,y + i*(wordHei + 3),0);
		}
    }
    
    
    /**
     * 
     * 画文字
     * @param g Graphics对象
     * @param temp 文字容器
     * @param star 文字开始地点
     * @param num 一页可以显示的文字集
     * @param spa 文字空间大小
     * @param wid 文字区域宽
     * @param y 文字开始Y坐标
     * @param font 字体
     * @param type 文字对齐类型 1:左对齐 0:居中
     */
    public final static void drawText(Graphics g,Vector temp,int star,int num,
    int spa,int wid,int y,Font font,int type,int scrWidth,int scrHeight){
		int j=0,juli=3;
		// Element 0 is a title that is always drawn above the page.
		String str=((String)temp.elementAt(0)).trim();
		if(type == 0){
			g.drawString(str,(scrWidth-font.stringWidth(str))/2,y+j-5,0);
		}else{
			g.drawString(str,10,y+j-2,Graphics.LEFT|Graphics.TOP);
		}
		// Start 0 is moved to 1 so the title is not drawn again as a body line.
		if(star == 0)
		star++;
		// Draws num lines from star; star + num must not exceed the vector size.
		for(int i=star;i<star+num;i++){
		j+=font.getHeight()+juli;
			str=((String)temp.elementAt(i)).trim();
			if(type == 0){
				g.drawString(str,(scrWidth-font.stringWidth(str))/2,y+j,0);
			}else{
				g.drawString(str,(scrWidth-wid)/2+spa,y+j,Graphics.LEFT|Graphics.TOP);
			}
		}
    }
    
    //按宽度和换行符把文字拆成多行
    public final static Vector textLine(char[] ch,int wid,Font font){
		Vector temp=new Vector();
		int i=0,isdraw=0,rowWid=0;
		// Each pass takes one line starting at i. It ends at '\r' or before the char that would
		// make the width reach wid; a line always takes its first char, however wide.
		while(i<ch.length){
		int k=i;
		for(k=i;k<ch.length;k++){
		if(ch[k]==CHARS_WRAP[0]){
		isdraw=2;
		temp.addElement(String.valueOf(ch,i,k-i));
		break;
		}else{
			if(k>i && rowWid+font.charWidth(ch[k])>=wid){
				isdraw=1;
				temp.addElement(String.valueOf(ch,i,k-i));
				break;
			}else{
			  rowWid+=font.charWidth(ch[k]);
			}
		}
}
		// The last segment is added only when the scan reached the end without a width break.
		if(k==ch.length && 1!=isdraw){
			temp.addElement(String.valueOf(ch,i,k-i));
		}
		i=k;
		if(2==isdraw){
			// Skips both chars of "\r\n" after a CR break.
			i+=2;
		}
		isdraw=0;
		rowWid=0;
}
return temp;
    }
}
