package res

import app.resources.configValueL

/** The theme colour of the discount line on the premium page, under the name its callers use. */
fun getConfigValueL(): Int = configValueL
