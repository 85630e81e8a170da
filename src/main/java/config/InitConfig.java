package config;

import com.tencent.mmkv.MMKV;

/**
 * 宿主提供给Api的初始化配置
 */
public interface InitConfig {
    /**
     * Api缓存使用的KV存储
     */
    MMKV getMMKV();

    /**
     * 是否输出日志
     */
    boolean logEnabled();

    /**
     * 用户是否已同意隐私政策
     */
    boolean policyAgreed();
}
