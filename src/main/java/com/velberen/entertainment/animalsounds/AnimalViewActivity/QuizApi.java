package com.velberen.entertainment.animalsounds.AnimalViewActivity;

public interface QuizApi {
    /**
     * Relative path with no parameters. The base address comes from the client.
     */
    @HttpGet("JSONImageQuiz.php")
    ApiCall<QuizResponse> fetchQuizzes();
}
