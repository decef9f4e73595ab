/* Plain stand-in for the cocos2d-for-Android engine (not rebuilt here): the game only names this type. */
package org.cocos2d.types;

public class ccBlendFunc {
}
