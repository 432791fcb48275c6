/*
 * Holds a fixed sample of chapter JSON whose keys match the VideoChapters and ChaptersItem fields,
 * so it can be read as sample chapter data.
 */
package com.renvitix.alivideo

object TestObject {
    /**
     * trimIndent removes the shared leading indent from the raw string, and the field is a var, so
     * it can be reassigned. The five ranges are contiguous: each from equals the previous to,
     * running from 0 to 808404.
     */
    var testJson = """
        {
          "chapters": [
            {
              "chapter": "首先，我们已知两个点，通过构造第三个点使其形成等腰三角形。这时有三种可能性：第一种是已知两点的距离相等；第二种是等腰的两边相等；第三种是顶角的两边相等。这些方法用以找到第三个点来形成所需的等腰三角形。",
              "outline": "两圆一中方法",
              "from": 0,
              "to": 149800
            },
            {
              "chapter": "讲解了等腰三角形的计算方法，讨论了三种可能的情形，即AB等于AC，BA等于BC，和CA等于CB。针对每种情形，通过距离公式进行计算，确保形成等腰三角形。",
              "outline": "计算方法(距离公式)",
              "from": 149800,
              "to": 252000
            },
            {
              "chapter": "第一问，ABC为直角三角形，且过点O的抛物线一致。",
              "outline": "第1小问",
              "from": 252000,
              "to": 427000
            },
            {
              "chapter": "第一问，ABC为直角三角形，且过点O的抛物线一致。",
              "outline": "第2小问",
              "from": 427000,
              "to": 527000
            },
            {
              "chapter": "M点验证后，三角形成立，将涉及重要点标出完成最终答案。",
              "outline": "第3小问",
              "from": 527000,
              "to": 808404
            }
          ]
        }
    """.trimIndent()

}
