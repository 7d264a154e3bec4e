package vkrequest

// Stand-in for the VK SDK's post-login visit tracking, a call to VK's servers that can't be made here.
class VkTaskReporter {
    fun report() {}
}
