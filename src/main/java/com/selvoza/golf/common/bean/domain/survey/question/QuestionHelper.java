/*
 * Final class with no members, so it adds no behaviour.
 */
package com.selvoza.golf.common.bean.domain.survey.question;

public final class QuestionHelper {
}
