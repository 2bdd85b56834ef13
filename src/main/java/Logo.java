/*
 * Plays a timed splash sequence on the canvas. Logical advances a frame counter each tick, and
 * Draw picks an animation phase from that counter. When the counter reaches totalTime, or any
 * nonzero key arrives, the canvas's isChange flag is set with state_Sound as the next state.
 * Images are loaded once in the constructor and positioned lazily on the first Draw, once the
 * screen size is known.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Logo
{
     MagicHouseCanvas mainCanvas;

    private int com_X = 0;
    private int com_Y = 0;
    private int un_X  = 0;
    private int un_Y  = 0;

    /**
     * The frame counter runs from 15 up to 76, so the phase bounds in Draw fall at 38, 48, 66 and
     * 76.
     */
    private int totalTime   = 76;
    private int currentTime = 15;
    private int qqTime = currentTime + 30;

    private Image imgQq     = null;
    private Image imgUn     = null;
    private Image imgCom    = null;
    
    public Logo(MagicHouseCanvas canvas)
    {
        mainCanvas = canvas;
        // loadIMG returns null when a resource fails to load, so a missing image later fails in
        // intLogo or Draw.
        imgQq = FStatic.loadIMG("tencent.png");
        imgUn = FStatic.loadIMG("un.png");
        imgCom = FStatic.loadIMG("aone.png");
    }

    //------------------逻辑-------------------
     public void Logical()
    {
        currentTime ++;
         if(currentTime >= totalTime)
         {
             mainCanvas.isChange = true;
             mainCanvas.state_Next = mainCanvas.state_Sound;
         }
    }

    //------------------输入-------------------
    public void Input(int key)
    {
         if(key != 0)
         {
             mainCanvas.isChange = true;
             mainCanvas.state_Next = mainCanvas.state_Sound;
         }
    }
    
    //------------------绘图-------------------
    public void Draw(Graphics g)
    {
        
        // un_X doubles as the not-yet-positioned flag, so intLogo reruns on any frame where it is
        // still 0.
        if(un_X == 0)
            intLogo();
        
        if(currentTime < totalTime / 2)
        {
            g.setColor(0xFFFFFF);
            
            g.setColor(255,144,0 );
            g.fillRect(0,0,MagicHouseCanvas.scrWidth,MagicHouseCanvas.scrHeight);
            
            g.drawImage(imgQq,0,0,0);
          
        }
        else if(currentTime >= totalTime / 2 && currentTime < totalTime / 2 + 10)
        {
            g.setColor(0x000000);
            // Two black bars grow toward the middle, each scrHeight*(t-38)/20 tall, with the
            // bottom one anchored to the bottom edge; on a 320-pixel screen they are 0 tall at
            // t=38 and 144 at t=47.
            g.fillRect(0,0,MagicHouseCanvas.scrWidth,((MagicHouseCanvas.scrHeight * (currentTime - totalTime / 2)) / 20) + (MagicHouseCanvas.scrHeight / 2) - 
                            ((MagicHouseCanvas.scrHeight * 10) / 20) );

            g.fillRect(0,MagicHouseCanvas.scrHeight - ((MagicHouseCanvas.scrHeight * (currentTime - totalTime / 2)) / 20) + (MagicHouseCanvas.scrHeight / 2) - 
                            ((MagicHouseCanvas.scrHeight * 10) / 20) ,MagicHouseCanvas.scrWidth,((MagicHouseCanvas.scrHeight * (currentTime - totalTime / 2)) / 20) + (MagicHouseCanvas.scrHeight / 2) - 
                            ((MagicHouseCanvas.scrHeight * 10) / 20) );
        }
        else if(currentTime >= (totalTime / 2) + 10 && currentTime < (totalTime / 2) + 10 + 18)
        {
            g.setColor(0x000000);
            g.fillRect(0,0,MagicHouseCanvas.scrWidth,MagicHouseCanvas.scrHeight);
      
            // The 30 and 88 constants are pixel sizes within imgCom; here a 30-wide left piece
            // widens from its right edge, so t=51 shows source x 15 to 30.
            if(currentTime >= (totalTime / 2) + 10 && currentTime < (totalTime / 2) + 10 + 6)
                FStatic.drawRegion(g,imgCom,30-30*(currentTime - (totalTime / 2)-10)/6,0,30*(currentTime - (totalTime / 2)-10)/6,30,com_X,com_Y,MagicHouseCanvas.scrWidth,MagicHouseCanvas.scrHeight);
            else if(currentTime >= (totalTime / 2) + 10 + 6 && currentTime < (totalTime / 2) + 10 + 12)
            {
                FStatic.drawRegion(g,imgCom,0,0,30,30,com_X,com_Y,MagicHouseCanvas.scrWidth,MagicHouseCanvas.scrHeight);
                // The clip height grows by 5 px per frame while its bottom stays at com_Y+30, so
                // the image's top rows rise into place.
                FStatic.drawRegion(g,imgCom,30,0,58,30*(currentTime - (totalTime / 2)-10-6)/6,com_X+30,com_Y+30-30*(currentTime - (totalTime / 2)-10-6)/6,MagicHouseCanvas.scrWidth,MagicHouseCanvas.scrHeight);
            }
            else
            {
                FStatic.drawRegion(g,imgCom,0,0,88,30,com_X,com_Y,MagicHouseCanvas.scrWidth,MagicHouseCanvas.scrHeight);
                // The second 30-px row wipes in left to right, 88*(t-60)/6 wide.
                FStatic.drawRegion(g,imgCom,0,30,88*(currentTime - (totalTime / 2)-10-12)/6,30,com_X,com_Y+30,MagicHouseCanvas.scrWidth,MagicHouseCanvas.scrHeight);
            }
        }
        else if(currentTime >= (totalTime / 2) + 18 && currentTime <= totalTime)
        {
            // Reached only for t from 66 to 76, because the preceding branch takes 56 to 65 by
            // order.
            g.setColor(0x000000);
            g.fillRect(0,0,MagicHouseCanvas.scrWidth,MagicHouseCanvas.scrHeight);
            
            g.drawImage(imgCom,com_X,com_Y,0);
        }
    }

    /**
     * Centres imgCom and imgUn on screen, and needs both images loaded and the canvas's screen
     * size set.
     */
    private void intLogo()
    {
        com_X = (MagicHouseCanvas.scrWidth  - imgCom.getWidth())  / 2;
        com_Y = (MagicHouseCanvas.scrHeight - imgCom.getHeight()) / 2;
        
        un_X = (MagicHouseCanvas.scrWidth  - imgUn.getWidth())  / 2;
        un_Y = (MagicHouseCanvas.scrHeight - imgUn.getHeight()) / 2;
    }

    /**
     * Drops imgCom and imgUn and requests collection; Draw must not run afterwards, as it
     * dereferences imgCom.
     */
    public void clean()
    {
        imgCom = null;
        imgUn  = null;
        System.gc();
    }

}
