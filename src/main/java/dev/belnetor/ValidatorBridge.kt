/*
 * Keeps a name-keyed map of validators on the Kotlin side alongside the native registry, updating
 * both on every register, unregister or clear.
 */
package dev.belnetor

/**
 * Bridge for managing **plugin framework** validator registrations in the FFI layer.
 */
object ValidatorBridge {
    private val registered = mutableMapOf<String, IValidator>()

    fun register(impl: IValidator) {
        val name = impl.name()
        // A second validator with the same name replaces the first in the map.
        registered[name] = impl
        BelnetorBridge.nativeRegisterValidator(ValidatorAdapter(impl))
    }

    fun unregister(name: String) {
        registered.remove(name)
        BelnetorBridge.nativeUnregisterValidator(name)
    }

    fun clearAll() {
        registered.clear()
        BelnetorBridge.nativeClearValidators()
    }

    fun getAll(): Map<String, IValidator> = registered.toMap()
}
