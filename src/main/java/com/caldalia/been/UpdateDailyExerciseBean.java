package com.caldalia.been;

import java.io.Serializable;

/**
 * 每日一练 刷新直接接收 所需的实体类
 */

public class UpdateDailyExerciseBean implements Serializable {
}
