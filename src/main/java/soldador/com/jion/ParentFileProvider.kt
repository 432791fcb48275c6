/*
 * Extends the androidx FileProvider unchanged, so every file-sharing behavior comes from the base
 * class.
 */
package soldador.com.jion

import androidx.core.content.FileProvider

class ParentFileProvider : FileProvider()
