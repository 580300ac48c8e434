/*
 * The handler WxMiniProgram holds once WeChat is set up.
 */
package wechat;

public class WxMiniProgramHandler {
}
