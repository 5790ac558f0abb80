/*
 * Turns a language selector and a status code, both passed as strings, into one long Android toast
 * built from a string resource. The single static method emaiError first picks a resource family
 * from lanType. "0" picks the _wei strings, "1" the _ha strings and "2" the _la strings. Any other
 * value picks a fallback that also uses _wei strings. It then walks an if/else chain of exact
 * string comparisons on error to choose the resource. No state is kept between calls, each call
 * shows at most one toast, and the caller gets nothing back.
 */
package com.cn.caldevio.utils;

import android.content.Context;
import android.widget.Toast;

import com.cn.caldevio.R;

//自定义 错误信息提示弹窗Toast
public class ErrorToast {


    /**
     * Shows at most one Toast.LENGTH_LONG message and returns nothing, so a caller cannot tell
     * whether a code was recognised. Both lanType and error have equals called on them, so a null
     * in either throws NullPointerException before any toast appears. Matching is exact text
     * comparison: "05", " 5" or "5 " match no branch and show nothing. mContext goes straight to
     * Toast.makeText, which on Android needs a thread with a Looper, so the usual caller is the UI
     * thread.
     */
    public static void emaiError(Context mContext, String lanType, String error) {

        // lanType is compared as text, not parsed as a number. Only "0", "1" and "2" reach the
        // three explicit families; every other value falls into the final else branch, including
        // "", "00" or "3". Example: lanType "1" with error "105" shows R.string.info_mimacuo_ha.
        // With lanType "3" and the same code, the fallback shows R.string.info_mimacuo_wei. A new
        // language needs its own else-if here, ahead of that fallback.
        if (lanType.equals("0")) {//维文


            // Codes come in two ranges: 0 to 11, then a block from 100 upward plus 321. Values
            // between them, such as "12", "111" or "118", have no branch, so they produce no
            // toast. Example: error "9" here shows R.string.error_yxq_wei, and error "101" shows
            // R.string.info_yanzheng_wei. Each chain is ordered by code, which makes gaps easy to
            // spot when a code is added.
            if (error.equals("0")) {
                //成功
                Toast.makeText(mContext, R.string.info_success_wei, Toast.LENGTH_LONG).show();

            } else if (error.equals("1")) {
                //数据存储失败
                Toast.makeText(mContext, R.string.error_sjcz_wei, Toast.LENGTH_LONG).show();

            } else if (error.equals("2")) {
                //邮箱发送失败
                Toast.makeText(mContext, R.string.error_yzfssb_wei, Toast.LENGTH_LONG).show();

            } else if (error.equals("3")) {
                //数据传输失败
                Toast.makeText(mContext, R.string.error_sfz_wei, Toast.LENGTH_LONG).show();
            } else if (error.equals("4")) {
                //发送邮件失败，无法布置，邮箱服务器无法连接
                Toast.makeText(mContext, R.string.error_fswuci_wei, Toast.LENGTH_LONG).show();

            } else if (error.equals("5")) {
                //发送超时失败
                Toast.makeText(mContext, R.string.error_fssc_wei, Toast.LENGTH_LONG).show();

            } else if (error.equals("6")) {
                //验证码校验已失效
                Toast.makeText(mContext, R.string.error_yzmbzq_wei, Toast.LENGTH_LONG).show();

            } else if (error.equals("7")) {
                //输入内容格式非法
                Toast.makeText(mContext, R.string.error_sryw_wei, Toast.LENGTH_LONG).show();
            } else if (error.equals("8")) {
                //输入数据为空
                Toast.makeText(mContext, R.string.error_sjkong_wei, Toast.LENGTH_LONG).show();

            } else if (error.equals("9")) {
                //验证码已过期，请重新生成
                Toast.makeText(mContext, R.string.error_yxq_wei, Toast.LENGTH_LONG).show();

            } else if (error.equals("10")) {
                //密码为空
                Toast.makeText(mContext, R.string.error_mmkong_wei, Toast.LENGTH_LONG).show();

            } else if (error.equals("11")) {
                //注册失败
                Toast.makeText(mContext, R.string.error_zcshibai_wei, Toast.LENGTH_LONG).show();

            }

            /**
             * 邮箱验证码相关
             * */
            else if (error.equals("100")) {
                //内部错误
                Toast.makeText(mContext, R.string.info_neibu_wei, Toast.LENGTH_LONG).show();

            } else if (error.equals("101")) {
                //验证码错误
                Toast.makeText(mContext, R.string.info_yanzheng_wei, Toast.LENGTH_LONG).show();

            } else if (error.equals("102")) {
                //邮箱缺少
                Toast.makeText(mContext, R.string.info_queshao_wei, Toast.LENGTH_LONG).show();

            } else if (error.equals("103")) {
                //参数缺失
                Toast.makeText(mContext, R.string.info_canshu_wei, Toast.LENGTH_LONG).show();

            } else if (error.equals("104")) {
                //邮箱不存在
                Toast.makeText(mContext, R.string.info_bucunzai_wei, Toast.LENGTH_LONG).show();

            } else if (error.equals("105")) {
                //密码错误
                Toast.makeText(mContext, R.string.info_mimacuo_wei, Toast.LENGTH_LONG).show();

            } else if (error.equals("106")) {
                //没激活
                Toast.makeText(mContext, R.string.info_meijihuo_wei, Toast.LENGTH_LONG).show();

            } else if (error.equals("107")) {
                //封存
                Toast.makeText(mContext, R.string.info_fengcun_wei, Toast.LENGTH_LONG).show();

            } else if (error.equals("108")) {
                //黑名单
                Toast.makeText(mContext, R.string.info_heiming_wei, Toast.LENGTH_LONG).show();

            } else if (error.equals("109")) {
                //昵称存在
                Toast.makeText(mContext, R.string.info_nichengcunzai_wei, Toast.LENGTH_LONG).show();

            } else if (error.equals("110")) {
                //邮箱不一致
                Toast.makeText(mContext, R.string.info_buyizhi_wei, Toast.LENGTH_LONG).show();

            } else if (error.equals("112")) {
                //邮箱已注册
                Toast.makeText(mContext, R.string.info_yxyizhuce_wei, Toast.LENGTH_LONG).show();

            } else if (error.equals("113")) {
                //用户名存在
                Toast.makeText(mContext, R.string.info_yhmcunzai_wei, Toast.LENGTH_LONG).show();

            } else if (error.equals("114")) {
                //昵称含有敏感词汇
                Toast.makeText(mContext, R.string.info_ncfeifa_wei, Toast.LENGTH_LONG).show();

            } else if (error.equals("115")) {
                //昵称过长
                Toast.makeText(mContext, R.string.info_ncchang_wei, Toast.LENGTH_LONG).show();

            } else if (error.equals("116")) {
                //邮箱格式错误
                Toast.makeText(mContext, R.string.info_yxgs_wei, Toast.LENGTH_LONG).show();

            } else if (error.equals("117")) {
                //密码过长
                Toast.makeText(mContext, R.string.info_mimachang_wei, Toast.LENGTH_LONG).show();

            } else if (error.equals("119")) {
                //用户未激活，请去邮箱激活
                Toast.makeText(mContext, R.string.info_yhnojihuo_wei, Toast.LENGTH_LONG).show();

            } else if (error.equals("321")) {
                //验证码发送频繁，请稍后再试
                Toast.makeText(mContext, R.string.info_pinfan_wei, Toast.LENGTH_LONG).show();

            } else if (error.equals("0")) {
                //操作成功
                Toast.makeText(mContext, R.string.info_success_wei, Toast.LENGTH_LONG).show();
            }


        } else if (lanType.equals("1")) {//哈文


            // Holds the same codes in the same order as the lanType "0" branch, but every resource
            // carries the _ha suffix. Adding a code means adding it to each family branch;
            // otherwise only the languages that received it show a toast for that code. Example:
            // error "321" here shows R.string.info_pinfan_ha, and error "0" shows
            // R.string.info_success_ha.
            if (error.equals("0")) {
                //成功
                Toast.makeText(mContext, R.string.info_success_ha, Toast.LENGTH_LONG).show();

            } else if (error.equals("1")) {
                //数据存储失败
                Toast.makeText(mContext, R.string.error_sjcz_ha, Toast.LENGTH_LONG).show();

            } else if (error.equals("2")) {
                //邮箱发送失败
                Toast.makeText(mContext, R.string.error_yzfssb_ha, Toast.LENGTH_LONG).show();

            } else if (error.equals("3")) {
                //数据传输失败
                Toast.makeText(mContext, R.string.error_sfz_ha, Toast.LENGTH_LONG).show();
            } else if (error.equals("4")) {
                //发送邮件失败，无法布置，邮箱服务器无法连接
                Toast.makeText(mContext, R.string.error_fswuci_ha, Toast.LENGTH_LONG).show();

            } else if (error.equals("5")) {
                //发送超时失败
                Toast.makeText(mContext, R.string.error_fssc_ha, Toast.LENGTH_LONG).show();

            } else if (error.equals("6")) {
                //验证码校验已失效
                Toast.makeText(mContext, R.string.error_yzmbzq_ha, Toast.LENGTH_LONG).show();

            } else if (error.equals("7")) {
                //输入内容格式非法
                Toast.makeText(mContext, R.string.error_sryw_ha, Toast.LENGTH_LONG).show();
            } else if (error.equals("8")) {
                //输入数据为空
                Toast.makeText(mContext, R.string.error_sjkong_ha, Toast.LENGTH_LONG).show();

            } else if (error.equals("9")) {
                //验证码已过期，请重新生成
                Toast.makeText(mContext, R.string.error_yxq_ha, Toast.LENGTH_LONG).show();

            } else if (error.equals("10")) {
                //密码为空
                Toast.makeText(mContext, R.string.error_mmkong_ha, Toast.LENGTH_LONG).show();

            } else if (error.equals("11")) {
                //注册失败
                Toast.makeText(mContext, R.string.error_zcshibai_ha, Toast.LENGTH_LONG).show();

            }

            /**
             * 邮箱验证码相关
             * */
            else if (error.equals("100")) {
                //内部错误
                Toast.makeText(mContext, R.string.info_neibu_ha, Toast.LENGTH_LONG).show();

            } else if (error.equals("101")) {
                //验证码错误
                Toast.makeText(mContext, R.string.info_yanzheng_ha, Toast.LENGTH_LONG).show();

            } else if (error.equals("102")) {
                //邮箱缺少
                Toast.makeText(mContext, R.string.info_queshao_ha, Toast.LENGTH_LONG).show();

            } else if (error.equals("103")) {
                //参数缺失
                Toast.makeText(mContext, R.string.info_canshu_ha, Toast.LENGTH_LONG).show();

            } else if (error.equals("104")) {
                //邮箱不存在
                Toast.makeText(mContext, R.string.info_bucunzai_ha, Toast.LENGTH_LONG).show();

            } else if (error.equals("105")) {
                //密码错误
                Toast.makeText(mContext, R.string.info_mimacuo_ha, Toast.LENGTH_LONG).show();

            } else if (error.equals("106")) {
                //没激活
                Toast.makeText(mContext, R.string.info_meijihuo_ha, Toast.LENGTH_LONG).show();

            } else if (error.equals("107")) {
                //封存
                Toast.makeText(mContext, R.string.info_fengcun_ha, Toast.LENGTH_LONG).show();

            } else if (error.equals("108")) {
                //黑名单
                Toast.makeText(mContext, R.string.info_heiming_ha, Toast.LENGTH_LONG).show();

            } else if (error.equals("109")) {
                //昵称存在
                Toast.makeText(mContext, R.string.info_nichengcunzai_ha, Toast.LENGTH_LONG).show();

            } else if (error.equals("110")) {
                //邮箱不一致
                Toast.makeText(mContext, R.string.info_buyizhi_ha, Toast.LENGTH_LONG).show();

            } else if (error.equals("112")) {
                //邮箱已注册
                Toast.makeText(mContext, R.string.info_yxyizhuce_ha, Toast.LENGTH_LONG).show();

            } else if (error.equals("113")) {
                //用户名存在
                Toast.makeText(mContext, R.string.info_yhmcunzai_ha, Toast.LENGTH_LONG).show();

            } else if (error.equals("114")) {
                //昵称含有敏感词汇
                Toast.makeText(mContext, R.string.info_ncfeifa_ha, Toast.LENGTH_LONG).show();

            } else if (error.equals("115")) {
                //昵称过长
                Toast.makeText(mContext, R.string.info_ncchang_ha, Toast.LENGTH_LONG).show();

            } else if (error.equals("116")) {
                //邮箱格式错误
                Toast.makeText(mContext, R.string.info_yxgs_ha, Toast.LENGTH_LONG).show();

            } else if (error.equals("117")) {
                //密码过长
                Toast.makeText(mContext, R.string.info_mimachang_ha, Toast.LENGTH_LONG).show();

            } else if (error.equals("119")) {
                //用户未激活，请去邮箱激活
                Toast.makeText(mContext, R.string.info_yhnojihuo_ha, Toast.LENGTH_LONG).show();

            } else if (error.equals("321")) {
                //验证码发送频繁，请稍后再试
                Toast.makeText(mContext, R.string.info_pinfan_ha, Toast.LENGTH_LONG).show();

            } else if (error.equals("0")) {
                //操作成功
                Toast.makeText(mContext, R.string.info_success_ha, Toast.LENGTH_LONG).show();
            }


        } else if (lanType.equals("2")) {//拉丁


            // Mirrors the other two explicit branches with _la resources. The three chains
            // therefore map each code to resource names that differ only in their suffix. Every
            // one of those resources must exist for the build to compile. Example: error "3" shows
            // R.string.error_sfz_la and error "116" shows R.string.info_yxgs_la.
            if (error.equals("0")) {
                //成功
                Toast.makeText(mContext, R.string.info_success_la, Toast.LENGTH_LONG).show();

            } else if (error.equals("1")) {
                //数据存储失败
                Toast.makeText(mContext, R.string.error_sjcz_la, Toast.LENGTH_LONG).show();

            } else if (error.equals("2")) {
                //邮箱发送失败
                Toast.makeText(mContext, R.string.error_yzfssb_la, Toast.LENGTH_LONG).show();

            } else if (error.equals("3")) {
                //数据传输失败
                Toast.makeText(mContext, R.string.error_sfz_la, Toast.LENGTH_LONG).show();
            } else if (error.equals("4")) {
                //发送邮件失败，无法布置，邮箱服务器无法连接
                Toast.makeText(mContext, R.string.error_fswuci_la, Toast.LENGTH_LONG).show();

            } else if (error.equals("5")) {
                //发送超时失败
                Toast.makeText(mContext, R.string.error_fssc_la, Toast.LENGTH_LONG).show();

            } else if (error.equals("6")) {
                //验证码校验已失效
                Toast.makeText(mContext, R.string.error_yzmbzq_la, Toast.LENGTH_LONG).show();

            } else if (error.equals("7")) {
                //输入内容格式非法
                Toast.makeText(mContext, R.string.error_sryw_la, Toast.LENGTH_LONG).show();
            } else if (error.equals("8")) {
                //输入数据为空
                Toast.makeText(mContext, R.string.error_sjkong_la, Toast.LENGTH_LONG).show();

            } else if (error.equals("9")) {
                //验证码已过期，请重新生成
                Toast.makeText(mContext, R.string.error_yxq_la, Toast.LENGTH_LONG).show();

            } else if (error.equals("10")) {
                //密码为空
                Toast.makeText(mContext, R.string.error_mmkong_la, Toast.LENGTH_LONG).show();

            } else if (error.equals("11")) {
                //注册失败
                Toast.makeText(mContext, R.string.error_zcshibai_la, Toast.LENGTH_LONG).show();

            }

            /**
             * 邮箱验证码相关
             * */
            else if (error.equals("100")) {
                //内部错误
                Toast.makeText(mContext, R.string.info_neibu_la, Toast.LENGTH_LONG).show();

            } else if (error.equals("101")) {
                //验证码错误
                Toast.makeText(mContext, R.string.info_yanzheng_la, Toast.LENGTH_LONG).show();

            } else if (error.equals("102")) {
                //邮箱缺少
                Toast.makeText(mContext, R.string.info_queshao_la, Toast.LENGTH_LONG).show();

            } else if (error.equals("103")) {
                //参数缺失
                Toast.makeText(mContext, R.string.info_canshu_la, Toast.LENGTH_LONG).show();

            } else if (error.equals("104")) {
                //邮箱不存在
                Toast.makeText(mContext, R.string.info_bucunzai_la, Toast.LENGTH_LONG).show();

            } else if (error.equals("105")) {
                //密码错误
                Toast.makeText(mContext, R.string.info_mimacuo_la, Toast.LENGTH_LONG).show();

            } else if (error.equals("106")) {
                //没激活
                Toast.makeText(mContext, R.string.info_meijihuo_la, Toast.LENGTH_LONG).show();

            } else if (error.equals("107")) {
                //封存
                Toast.makeText(mContext, R.string.info_fengcun_la, Toast.LENGTH_LONG).show();

            } else if (error.equals("108")) {
                //黑名单
                Toast.makeText(mContext, R.string.info_heiming_la, Toast.LENGTH_LONG).show();

            } else if (error.equals("109")) {
                //昵称存在
                Toast.makeText(mContext, R.string.info_nichengcunzai_la, Toast.LENGTH_LONG).show();

            } else if (error.equals("110")) {
                //邮箱不一致
                Toast.makeText(mContext, R.string.info_buyizhi_la, Toast.LENGTH_LONG).show();

            } else if (error.equals("112")) {
                //邮箱已注册
                Toast.makeText(mContext, R.string.info_yxyizhuce_la, Toast.LENGTH_LONG).show();

            } else if (error.equals("113")) {
                //用户名存在
                Toast.makeText(mContext, R.string.info_yhmcunzai_la, Toast.LENGTH_LONG).show();

            } else if (error.equals("114")) {
                //昵称含有敏感词汇
                Toast.makeText(mContext, R.string.info_ncfeifa_la, Toast.LENGTH_LONG).show();

            } else if (error.equals("115")) {
                //昵称过长
                Toast.makeText(mContext, R.string.info_ncchang_la, Toast.LENGTH_LONG).show();

            } else if (error.equals("116")) {
                //邮箱格式错误
                Toast.makeText(mContext, R.string.info_yxgs_la, Toast.LENGTH_LONG).show();

            } else if (error.equals("117")) {
                //密码过长
                Toast.makeText(mContext, R.string.info_mimachang_la, Toast.LENGTH_LONG).show();

            } else if (error.equals("119")) {
                //用户未激活，请去邮箱激活
                Toast.makeText(mContext, R.string.info_yhnojihuo_la, Toast.LENGTH_LONG).show();

            } else if (error.equals("321")) {
                //验证码发送频繁，请稍后再试
                Toast.makeText(mContext, R.string.info_pinfan_la, Toast.LENGTH_LONG).show();

            } else if (error.equals("0")) {
                //操作成功
                Toast.makeText(mContext, R.string.info_success_la, Toast.LENGTH_LONG).show();
            }


        } else {//默认维文

            // Runs for any unrecognised lanType and reuses the _wei resources. Its chain starts at
            // "100", so codes "1" through "11" have no branch here and show nothing unless lanType
            // is "0", "1" or "2". Success is matched by the "0" test at the end of this chain and
            // shows R.string.info_success_wei. Example: lanType "" with error "1" shows nothing,
            // while lanType "" with error "104" shows R.string.info_bucunzai_wei.
            if (error.equals("100")) {
                //内部错误
                Toast.makeText(mContext, R.string.info_neibu_wei, Toast.LENGTH_LONG).show();

            } else if (error.equals("101")) {
                //验证码错误
                Toast.makeText(mContext, R.string.info_yanzheng_wei, Toast.LENGTH_LONG).show();

            } else if (error.equals("102")) {
                //邮箱缺少
                Toast.makeText(mContext, R.string.info_queshao_wei, Toast.LENGTH_LONG).show();

            } else if (error.equals("103")) {
                //参数缺失
                Toast.makeText(mContext, R.string.info_canshu_wei, Toast.LENGTH_LONG).show();

            } else if (error.equals("104")) {
                //邮箱不存在
                Toast.makeText(mContext, R.string.info_bucunzai_wei, Toast.LENGTH_LONG).show();

            } else if (error.equals("105")) {
                //密码错误
                Toast.makeText(mContext, R.string.info_mimacuo_wei, Toast.LENGTH_LONG).show();

            } else if (error.equals("106")) {
                //没激活
                Toast.makeText(mContext, R.string.info_meijihuo_wei, Toast.LENGTH_LONG).show();

            } else if (error.equals("107")) {
                //封存
                Toast.makeText(mContext, R.string.info_fengcun_wei, Toast.LENGTH_LONG).show();

            } else if (error.equals("108")) {
                //黑名单
                Toast.makeText(mContext, R.string.info_heiming_wei, Toast.LENGTH_LONG).show();

            } else if (error.equals("109")) {
                //昵称存在
                Toast.makeText(mContext, R.string.info_nichengcunzai_wei, Toast.LENGTH_LONG).show();

            } else if (error.equals("110")) {
                //邮箱不一致
                Toast.makeText(mContext, R.string.info_buyizhi_wei, Toast.LENGTH_LONG).show();

            } else if (error.equals("112")) {
                //邮箱已注册
                Toast.makeText(mContext, R.string.info_yxyizhuce_wei, Toast.LENGTH_LONG).show();

            } else if (error.equals("113")) {
                //用户名存在
                Toast.makeText(mContext, R.string.info_yhmcunzai_wei, Toast.LENGTH_LONG).show();

            } else if (error.equals("114")) {
                //昵称含有敏感词汇
                Toast.makeText(mContext, R.string.info_ncfeifa_wei, Toast.LENGTH_LONG).show();

            } else if (error.equals("115")) {
                //昵称过长
                Toast.makeText(mContext, R.string.info_ncchang_wei, Toast.LENGTH_LONG).show();

            } else if (error.equals("116")) {
                //邮箱格式错误
                Toast.makeText(mContext, R.string.info_yxgs_wei, Toast.LENGTH_LONG).show();

            } else if (error.equals("117")) {
                //密码过长
                Toast.makeText(mContext, R.string.info_mimachang_wei, Toast.LENGTH_LONG).show();

            } else if (error.equals("119")) {
                //用户未激活，请去邮箱激活
                Toast.makeText(mContext, R.string.info_yhnojihuo_wei, Toast.LENGTH_LONG).show();

            } else if (error.equals("321")) {
                //验证码发送频繁，请稍后再试
                Toast.makeText(mContext, R.string.info_pinfan_wei, Toast.LENGTH_LONG).show();

            } else if (error.equals("0")) {
                //操作成功
                Toast.makeText(mContext, R.string.info_success_wei, Toast.LENGTH_LONG).show();
            }

        }


    }

}
