/*
 * Draws two copies of the current chapter's background side by side and slides them left as an
 * endless strip. Each position field holds a sprite's right edge. draw turns that edge into a
 * centre point, and moveBackground shifts both edges by the speed. When one edge gets close to
 * zero, that copy jumps two widths to the right, behind the other one. The caller has to call
 * moveBackground once per step for the strip to move.
 */
package com.TALROVIO.BikeHillSurfers.scene;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCSprite;

//##############################################
//			背景管理（两张背景的无缝滚动）
//##############################################
public class BackgroundManagerBike extends CCLayer {
	float m_fBG1PosX;     //背景1x坐标
	float m_fBG2PosX;	 //背景2x坐标
	float m_fOneBGSizeX;  //单张背景的有效宽度
	
	CCSprite m_sprBG1;	 //背景1
	CCSprite m_sprBG2;	 //背景2
	
	//背景管理构造
	public BackgroundManagerBike(){
		initImage();		
	}
	
	//初始化图片
	private void initImage(){
		//加载图片对象，每20关换一张背景
		m_sprBG1 = CCSprite.sprite(String.format("game_bg%d-ipad3.png",
				GlobalBike.g_nCurLevel / GlobalBike.LEVEL_COUNT_PER_CHAPTOR + 1));
		m_sprBG2 = CCSprite.sprite(String.format("game_bg%d-ipad3.png",
				GlobalBike.g_nCurLevel / GlobalBike.LEVEL_COUNT_PER_CHAPTOR + 1));
		
		//将背景图扩大2倍
		m_sprBG1.setScale(2.0f);
		m_sprBG2.setScale(2.0f);
		
		//初始化背景的宽度（缩放后的宽度减去重叠部分）
		m_fOneBGSizeX = m_sprBG1.getContentSize().width * m_sprBG1.getScaleX() - GlobalBike.iDevPixelX(30);
		
		//背景1的右边缘位于一个背景宽度处，背景2紧接其后
		m_fBG1PosX = m_fOneBGSizeX;
		m_fBG2PosX = m_fOneBGSizeX * 2;
		
		
	}
	
	//画图片
	public void draw(GL10 gl){

		if(m_sprBG1 != null)
		{
			CCSprite spr = m_sprBG1;
			//设置x,y位置坐标
			//x坐标为背景右边缘减去半个背景宽度，即背景中心
			//y坐标为背景图高度的一半
			spr.setPosition(m_fBG1PosX-m_fOneBGSizeX/2,spr.getContentSize().height*spr.getScaleY()/2);
			spr.visit(gl);
		}

		if(m_sprBG2 != null)
		{
			CCSprite spr = m_sprBG2;
			spr.setPosition(m_fBG2PosX-m_fOneBGSizeX/2,spr.getContentSize().height*spr.getScaleY()/2);
			spr.visit(gl);
		}
	}
	
	boolean moveBackground(float fSpeed)
	{
		m_fBG1PosX -= fSpeed;
		m_fBG2PosX -= fSpeed;
		
		//背景移出屏幕后接到另一张背景之后
		if(m_fBG1PosX <= fSpeed && m_fBG1PosX >= -fSpeed){
			// Example with a width of 2000 and a speed of 10: when BG1's edge is at 5, it moves to
			// 4005, just behind BG2 at 2005. The else lets at most one copy wrap on each call.
			m_fBG1PosX += m_fOneBGSizeX*2;
		}
		else{
			if(m_fBG2PosX <= fSpeed && m_fBG2PosX >= -fSpeed){
				m_fBG2PosX += m_fOneBGSizeX*2;
			}
		}
		
		// The result is always true, whatever happened during the move.
		return true;
	}
	
}
