/*
 * Holds source-of-income answer strings and an error flag; equality, hashing and text form all use
 * both fields.
 */
package app.dto

class SourceOfIncomeAnswers constructor(
    val sourceAnswers: List<String>,
    val error: Boolean = false

) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SourceOfIncomeAnswers) return false

        if (sourceAnswers != other.sourceAnswers) return false
        if (error != other.error) return false

        return true
    }

    override fun hashCode(): Int {
        var result = sourceAnswers.hashCode()
        // With answers hashing to 7 and error true this gives 31 * 7 + 1 = 218.
        result = 31 * result + (if (error) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "SourceOfIncomeAnswers(sourceAnswers=$sourceAnswers, error=$error)"
    }
}
