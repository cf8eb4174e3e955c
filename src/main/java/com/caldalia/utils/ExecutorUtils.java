/*
 * Stops an executor: a null or already shut down executor is left alone; otherwise new tasks are
 * refused and running ones get 100 ms to finish before shutdownNow interrupts them.
 */
package com.caldalia.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

public class ExecutorUtils {
    /**
     * 线程池优雅关闭方法
     */
    public static void shutdownGracefully(ExecutorService executorService){
        if (executorService == null || executorService.isShutdown()){
            return;
        }
        // 不再接收新的任务
        executorService.shutdown();
        try {
            // 阻塞，最多等待100毫秒
            if (!executorService.awaitTermination(100, TimeUnit.MILLISECONDS)) {
                // 中断正在执行的任务
                executorService.shutdownNow();
            }
        } catch (InterruptedException e) {
            // 中断正在执行的任务
            executorService.shutdownNow();
            // Restores the caller's interrupt flag, which catching InterruptedException cleared.
            Thread.currentThread().interrupt();
        }
    }
}
