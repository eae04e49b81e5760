/*
 * Implements LocalDebuggerRepository by forwarding every call to the wrapped localRepository.
 */
package debugger

import repository.LocalDebuggerRepository

class DelegatingDebuggerRepository(
  private val localRepository: LocalDebuggerRepository,
) : LocalDebuggerRepository by localRepository
